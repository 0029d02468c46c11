/* Part of the server stand-in (StubServer): the calls of the cart, goods detail and pay result (issues 7, 8). */
package server;

class CartApi {
    static void register(StubServer server) {
    }
}
