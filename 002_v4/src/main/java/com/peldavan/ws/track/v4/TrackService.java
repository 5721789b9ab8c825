/*
 * Gives client code a JAX-WS Service for the track v4 service, from which it obtains TrackPortType
 * proxies. A static initializer works out the default WSDL location once, when the class loads.
 * The no-argument constructor uses that location with the fixed service name, while the
 * two-argument constructor lets a caller supply both. Ports are then fetched through
 * getTrackServicePort, optionally with WebServiceFeature settings.
 */
package com.peldavan.ws.track.v4;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "TrackService", targetNamespace = "http://peldavan.com/ws/track/v4", wsdlLocation = "http://wsdl-host.example/fedex/TrackService_v4.wsdl")
public class TrackService
        extends Service
{

    /**
     * Assigned exactly once by the static block, and left null if building the URL failed.
     */
    private final static URL TRACKSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.peldavan.ws.track.v4.TrackService.class.getName());

    static {
        URL url = null;
        try {
            // getResource may return null. That does no harm here, because the spec passed next is
            // absolute, so the base is ignored and the result is the fixed WSDL address.
            URL baseUrl = com.peldavan.ws.track.v4.TrackService.class.getResource(".");
            url = new URL(baseUrl, "http://wsdl-host.example/fedex/TrackService_v4.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://wsdl-host.example/fedex/TrackService_v4.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        TRACKSERVICE_WSDL_LOCATION = url;
    }

    public TrackService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TrackService() {
        // Passes whatever the static block stored, including null.
        super(TRACKSERVICE_WSDL_LOCATION, new QName("http://peldavan.com/ws/track/v4", "TrackService"));
    }

    /**
     * 
     * @return
     *     returns TrackPortType
     */
    @WebEndpoint(name = "TrackServicePort")
    public TrackPortType getTrackServicePort() {
        // The port QName has to name a port of this service in the WSDL, or getPort fails.
        return super.getPort(new QName("http://peldavan.com/ws/track/v4", "TrackServicePort"), TrackPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TrackPortType
     */
    @WebEndpoint(name = "TrackServicePort")
    public TrackPortType getTrackServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://peldavan.com/ws/track/v4", "TrackServicePort"), TrackPortType.class, features);
    }

}
