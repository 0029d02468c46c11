/* Part of the server stand-in (StubServer): the calls of the sign-in (issue 3). */
package server;

class LoginApi {
    static void register(StubServer server) {
    }
}
