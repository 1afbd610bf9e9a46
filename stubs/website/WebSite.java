package website;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the two web sites the program asks and that can't be had: the lobby site
 * (http://lobby.example/cgi-bin/getserver.pl and setserver.pl?server=host:port, used by
 * protocol.ConnectionManager to find and register the chat master) and the tree site
 * (http://trees.example/default/chaos.tree, used by common.ChaosTree.getDefaultTree).
 * <p>
 * It listens on 127.0.0.1 and is reached as the JVM's HTTP proxy, so the program's URLs stay as
 * they are:
 * <pre>
 *   java -cp target/classes website.WebSite 5100
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=5100 ... (the program)
 * </pre>
 * Only the path of a request is looked at. setserver.pl remembers the address; getserver.pl
 * answers the address last registered (empty while none is); /default/chaos.tree is the default
 * data tree shipped on the class path. Everything else is 404. Requests are handled one at a time.
 */
public class WebSite implements HttpHandler {
    static final String TREE = "/net/sourceforge/braratia/server/galaxy/chaos.tree";

    /** The chat master last registered, "host:port"; null while none is. */
    String server = null;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer theServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
        theServer.createContext("/",new WebSite());
        theServer.start();
        System.out.println("Web site stand-in on 127.0.0.1:"+port);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod()+" "+ex.getRequestURI());
        try {
            if( path.equals("/cgi-bin/setserver.pl") ) {
                String query = ex.getRequestURI().getQuery(); // server=host:port
                server = query.substring(query.indexOf("server=")+7);
                send(ex,200,("OK "+server+"\n").getBytes());
            } else if( path.equals("/cgi-bin/getserver.pl") ) {
                send(ex,200,(server == null ? "" : server+"\n").getBytes());
            } else if( path.equals("/default/chaos.tree") ) {
                send(ex,200,WebSite.class.getResourceAsStream(TREE).readAllBytes());
            } else {
                send(ex,404,"not found\n".getBytes());
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex,int code,byte[] body) throws IOException {
        ex.sendResponseHeaders(code,body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
