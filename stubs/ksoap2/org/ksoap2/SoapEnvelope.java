/*
 * Stand-in for the ksoap2 library's SoapEnvelope, which no package registry here serves. Written
 * from the calls in com.company.android.wsdl.InvokeWSDL: the SOAP version and the two bodies.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    /** The reply's body element, filled by the transport. */
    public Object bodyIn;
    /** The request's body element. */
    public Object bodyOut;
    public int version;

    /**
     * The stub only stores the version, whereas ksoap2 also sets the envelope namespaces from it.
     */
    public SoapEnvelope(int version) {
        this.version = version;
    }
}
