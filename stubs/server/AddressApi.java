/* Part of the server stand-in (StubServer): the calls of the areas, delivery addresses and image upload (issue 9). */
package server;

class AddressApi {
    static void register(StubServer server) {
    }
}
