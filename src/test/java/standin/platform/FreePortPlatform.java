package standin.platform;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;

/** Test helper: the platform stand-in of config/SystemDescription.txt, started on a free port of 127.0.0.1. */
public record FreePortPlatform(int port, PlatformStandIn platform)
{
	public static FreePortPlatform start() throws IOException
	{
		int l_port;
		try (ServerSocket l_socket = new ServerSocket(0))
		{
			l_port = l_socket.getLocalPort();
		}
		return new FreePortPlatform(l_port, PlatformStandIn.start(l_port, Paths.get("config/SystemDescription.txt")));
	}
}
