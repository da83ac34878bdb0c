// Stand-in for the MWS Feeds client library: HTTP client of the Feeds service.
package com.amazonaws.mws;

import com.amazonaws.mws.model.GetFeedSubmissionListRequest;
import com.amazonaws.mws.model.GetFeedSubmissionListResponse;
import com.amazonaws.mws.model.SubmitFeedRequest;
import com.amazonaws.mws.model.SubmitFeedResponse;
import com.ixtavio.mws.client.MwsConnection;
import com.ixtavio.mws.client.MwsException;

public class MarketplaceWebServiceClient implements MarketplaceWebService {
    private final MwsConnection connection;

    public MarketplaceWebServiceClient(String accessKey, String secretKey, String appName, String appVersion,
            MarketplaceWebServiceConfig config) {
        // Only the service URL is taken from the configuration; the library's client also applies
        // its other settings, such as proxy and user agent.
        connection = new MwsConnection(config.getServiceURL(), "2009-01-01", accessKey, secretKey, appName, appVersion);
    }

    /** Sends the feed content as the body; the parameters go in the query string. */
    public SubmitFeedResponse submitFeedFromFile(SubmitFeedRequest request) {
        try {
            MwsConnection.Call call = connection.newCall("/", "SubmitFeed");
            request.writeFragmentTo(call);
            SubmitFeedResponse response = new SubmitFeedResponse();
            response.readFragmentFrom(call.invoke(request.getFeedContent()));
            return response;
        } catch (MwsException e) {
            throw new MarketplaceWebServiceException(e);
        }
    }

    public GetFeedSubmissionListResponse getFeedSubmissionList(GetFeedSubmissionListRequest request) {
        try {
            return connection.call("/", "GetFeedSubmissionList", request, new GetFeedSubmissionListResponse());
        } catch (MwsException e) {
            throw new MarketplaceWebServiceException(e);
        }
    }
}
