/*
 * Part of the stand-in back end (see StubServer): the report and home calls.
 */
package stubserver;

public class ReportCalls {
    ReportCalls(StubServer server) {
    }
}
