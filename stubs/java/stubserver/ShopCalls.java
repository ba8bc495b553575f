/*
 * Part of the stand-in back end (see StubServer): the shop calls.
 */
package stubserver;

public class ShopCalls {
    ShopCalls(StubServer server) {
    }
}
