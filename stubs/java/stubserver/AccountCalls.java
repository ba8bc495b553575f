/*
 * Part of the stand-in back end (see StubServer): the account calls.
 */
package stubserver;

public class AccountCalls {
    AccountCalls(StubServer server) {
    }
}
