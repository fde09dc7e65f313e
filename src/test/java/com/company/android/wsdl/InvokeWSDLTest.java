/*
 * Tests InvokeWSDL.setGoodUrl. One test puts a recording handler in front of a fresh LoanService
 * on its own proxy port, then checks the SOAP 1.2 request's Content-Type and body and the
 * service's reply. The other test closes server and expects false.
 */
package com.company.android.wsdl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.android.AppTestBase;

import loanservice.LoanService;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

public class InvokeWSDLTest extends AppTestBase {

	@Test
	public void setGoodUrlAddsNinetyNineAndOneOverSoap12() throws Exception {
		// The service, behind a context that records what crosses the wire.
		LoanService service = new LoanService(Paths.get("stubs/loanservice/seed.txt"));
		String[] seen = new String[3];
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// Port 0 picks a free port. The request body can be read only once, so the handler
		// rebuilds the exchange's streams from the saved bytes and from a copy of every response
		// byte before it passes the exchange on to the service.
		ServerSocket recorder = LoanService.serve(0, exchange -> {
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
		}, Paths.get("stubs/loanservice/loanservice.p12"));
		// Sends this JVM's HTTPS proxy traffic to the recorder's port; the property stays set
		// after the test.
		System.setProperty("https.proxyPort", String.valueOf(recorder.getLocalPort()));
		try {
			assertTrue(new InvokeWSDL().setGoodUrl());
		} finally {
			recorder.close();
		}
		assertTrue(seen[0].startsWith("application/soap+xml"));
		assertTrue(seen[0].contains("action=\"http://tempuri.org/plus\""));
		// The request carries 99 and 1, and the reply must hold their sum, 100.
		assertTrue(seen[1].contains("<x>99</x><y>1</y>"));
		assertTrue(reply.toString("UTF-8").contains("<plusResult>100</plusResult>"));
	}

	@Test
	public void setGoodUrlIsFalseWhenTheServiceIsUnreachable() throws Exception {
		server.close();
		assertFalse(new InvokeWSDL().setGoodUrl());
	}
}
