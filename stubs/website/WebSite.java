package website;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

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
 * Requests come with absolute URIs (proxy form) or plain paths; only the path is looked at.
 * setserver.pl remembers the address; getserver.pl answers the address last registered as
 * "host:port" on its first line (an empty answer while none is). /default/chaos.tree is the
 * default data tree shipped on the class path (404 while it is absent). Everything else is 404.
 */
public class WebSite implements HttpHandler {
    static final String TREE = "/net/sourceforge/braratia/server/galaxy/chaos.tree";

    /** The chat master last registered, "host:port"; null while none is. */
    String server = null;

    public static void main(String[] args) throws IOException {
        if( args.length < 1 ) {
            System.err.println("usage: java website.WebSite <port>");
            System.exit(1);
        }
        int port = Integer.parseInt(args[0]);
        HttpServer theServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
        theServer.createContext("/",new WebSite());
        theServer.start();
        System.out.println("Web site stand-in on 127.0.0.1:"+port);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(ex.getRequestMethod()+" "+ex.getRequestURI());
        try {
            if( path.equals("/cgi-bin/setserver.pl") ) {
                String address = param(query,"server");
                if( address == null ) {
                    send(ex,400,"text/plain","no server given\n".getBytes("UTF-8"));
                    return;
                }
                synchronized(this) {
                    server = address;
                }
                send(ex,200,"text/plain",("OK "+address+"\n").getBytes("UTF-8"));
            } else if( path.equals("/cgi-bin/getserver.pl") ) {
                String address;
                synchronized(this) {
                    address = server;
                }
                send(ex,200,"text/plain",(address == null ? "" : address+"\n").getBytes("UTF-8"));
            } else if( path.equals("/default/chaos.tree") ) {
                InputStream in = WebSite.class.getResourceAsStream(TREE);
                if( in == null ) {
                    send(ex,404,"text/plain","no default tree\n".getBytes("UTF-8"));
                    return;
                }
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while( (n = in.read(buf)) > 0 )
                    data.write(buf,0,n);
                in.close();
                send(ex,200,"application/octet-stream",data.toByteArray());
            } else {
                send(ex,404,"text/plain","not found\n".getBytes("UTF-8"));
            }
        } finally {
            ex.close();
        }
    }

    /** The decoded value of name in a query string, or null. */
    static String param(String query,String name) throws IOException {
        if( query == null )
            return null;
        String[] pairs = query.split("&");
        for( int i=0; i<pairs.length; i++ ) {
            int eq = pairs[i].indexOf('=');
            if( eq > 0 && URLDecoder.decode(pairs[i].substring(0,eq),"UTF-8").equals(name) ) {
                String value = URLDecoder.decode(pairs[i].substring(eq+1),"UTF-8");
                return value.length() == 0 ? null : value;
            }
        }
        return null;
    }

    static void send(HttpExchange ex,int code,String type,byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type",type);
        ex.sendResponseHeaders(code,body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
