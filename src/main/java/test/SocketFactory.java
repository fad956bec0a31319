/*
 * Declares two ways to create a client Socket to a named host and port, one also binding a given
 * local address and port.
 */
package test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public interface SocketFactory
{

    Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException, UnknownHostException;

    Socket createSocket(String host, int port) throws IOException, UnknownHostException;
}
