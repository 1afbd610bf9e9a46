/*
 * Listens on one port on its own thread and turns each accepted socket into an ActiveConnection,
 * whose handshake runs on this thread. The constructor starts the thread once the ServerSocket is
 * open, and a failure to bind becomes NoServerSocketException. The loop continues while the
 * manager's isRunning stays true.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

class ChaosServerSocket extends Thread {
    private ServerSocket theSSocket;
    private ConnectionManager theManager;

    public ChaosServerSocket(ConnectionManager themanager, int myport)
            throws NoServerSocketException {
        theManager = themanager;
        try {
            System.out.println("Trying to listen on port: " +
                               Integer.toString(myport));
            theSSocket = new ServerSocket(myport);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NoServerSocketException();
        }
        start();
    }

    /** Stops listening: the blocked accept() throws and run() ends. */
    void close() {
        try {
            theSSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        while (theManager.isRunning) {
            try {
                Socket client = theSSocket.accept();
                // Blocks until the handshake ends. The object is not kept here because it adds
                // itself to the manager's lists or to its queue.
                new ActiveConnection(theManager, client);
            } catch (SocketException e) {
                e.printStackTrace();
                theManager.isRunning = false;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NotConnectedException e) {
                e.printStackTrace();
            }
        }
        try {
            theSSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
