/*
 * Part of the stand-in back end (see StubServer): the "my" area calls.
 */
package stubserver;

public class MyCalls {
    MyCalls(StubServer server) {
    }
}
