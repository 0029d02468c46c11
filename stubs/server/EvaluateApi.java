/* Part of the server stand-in (StubServer): the calls of the picture upload and evaluations (issue 10). */
package server;

class EvaluateApi {
    static void register(StubServer server) {
    }
}
