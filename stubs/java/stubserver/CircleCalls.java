/*
 * Part of the stand-in back end (see StubServer): the community calls.
 */
package stubserver;

public class CircleCalls {
    CircleCalls(StubServer server) {
    }
}
