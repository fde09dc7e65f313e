package com.company.android.wsdl;

import static org.junit.Assert.assertTrue;

import com.company.android.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import loanservice.LoanService;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

public class InvokeWSDLTest extends AppTestBase {

	@Test
	public void setGoodUrlAddsNinetyNineAndOneOverSoap12() throws Exception {
		// The service, behind a context that records what crosses the wire.
		LoanService service = new LoanService(Paths.get("stubs/loanservice/seed.txt"));
		String[] seen = new String[3];
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		recorder.createContext("/", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			seen[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			seen[1] = new String(request, StandardCharsets.UTF_8);
			exchange.setStreams(new ByteArrayInputStream(request), new FilterOutputStream(exchange.getResponseBody()) {
				@Override
				public void write(int b) throws IOException {
					out.write(b);
					reply.write(b);
				}
			});
			service.handle(exchange);
		});
		recorder.start();
		System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
		try {
			assertTrue(new InvokeWSDL().setGoodUrl());
		} finally {
			recorder.stop(0);
		}
		assertTrue(seen[0].startsWith("application/soap+xml"));
		assertTrue(seen[0].contains("action=\"http://tempuri.org/plus\""));
		assertTrue(seen[1].contains("<x>99</x><y>1</y>"));
		assertTrue(reply.toString("UTF-8").contains("<plusResult>100</plusResult>"));
	}
}
