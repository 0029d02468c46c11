/* Part of the server stand-in (StubServer): the calls of the home tab (issue 4). */
package server;

class HomeApi {
    static void register(StubServer server) {
    }
}
