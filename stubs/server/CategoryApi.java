/* Part of the server stand-in (StubServer): the calls of the categories and goods (issue 5). */
package server;

class CategoryApi {
    static void register(StubServer server) {
    }
}
