/* Part of the server stand-in (StubServer): the calls of the stores and store activities (issue 6). */
package server;

class FoundApi {
    static void register(StubServer server) {
    }
}
