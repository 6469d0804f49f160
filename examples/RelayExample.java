/*
 * An example of the library's use: two applications, A and B, join and A relays messages to B.
 * Its server part stands in for the Relay App Server, which is not part of this project: it does
 * the server's part inline, and no more.
 */

import com.google.gson.JsonObject;

import common.Relay;
import common.Request;
import common.Response;
import common.stream.RelayReader;
import common.stream.RelayWriter;
import common.stream.RequestReader;
import common.stream.RequestWriter;
import common.stream.ResponseReader;
import common.stream.ResponseWriter;
import common.util.JsonObjectBuilder;
import common.val.RequestValidator;
import common.val.RouteValidator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class RelayExample
{
  public static void main(String[] args) throws IOException
  {
    if (args.length < 2)
    {
      System.err.println("usage: RelayExample SENDER MESSAGE [MESSAGE ...]");
      System.exit(1);
    }

    try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
         Socket a = new Socket(server.getInetAddress(), server.getLocalPort());
         Socket serverA = server.accept();
         Socket b = new Socket(server.getInetAddress(), server.getLocalPort());
         Socket serverB = server.accept())
    {
      join("A", a, serverA);
      join("B", b, serverB);

      RelayWriter fromA = new RelayWriter(a.getOutputStream());
      RequestReader serverFromA = new RequestReader(serverA.getInputStream());
      ResponseWriter serverToB = new ResponseWriter(serverB.getOutputStream());
      RelayReader toB = new RelayReader(b.getInputStream());
      for (int i = 1; i < args.length; i++)
      {
        JsonObject body = new JsonObjectBuilder().add("from", args[0]).add("text", args[i]).build();
        fromA.write(new Relay(new Relay.Header(), body));

        // The server's part: take the relay, stamp its transit and pass it on to application B.
        Relay relay = new RequestValidator(serverFromA.read()).tryBodyAsRelay();
        relay.getHeader().setTransit();
        serverToB.write(new Response(new Response.Header(Response.RELAY_PACKET), relay.toJsonObject()));

        Relay received = toB.read();
        RouteValidator route = new RouteValidator(received);
        if (!(route.hasSent() && route.hasTransit() && route.hasReceived()))
        {
          throw new IllegalStateException("the relay is missing a timestamp.");
        }
        System.out.println("Application B received:");
        System.out.println(received.toPrettyJSON());
      }
    }
  }

  private static void join(String application, Socket client, Socket serverSide) throws IOException
  {
    new RequestWriter(client.getOutputStream()).write(Request.join());

    // The server's part: read the JOIN request and answer it.
    new RequestReader(serverSide.getInputStream()).read();
    new ResponseWriter(serverSide.getOutputStream()).write(Response.joinSuccessful());

    Response response = new ResponseReader(client.getInputStream()).read();
    System.out.println("Application " + application + " joined: result code " + response.getHeader().getResultCode());
  }
}
