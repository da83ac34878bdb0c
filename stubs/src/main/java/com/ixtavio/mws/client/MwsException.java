// Stand-in for the MWS client library: a failed MWS call.
package com.ixtavio.mws.client;

public class MwsException extends RuntimeException {
    private final int statusCode;
    private final String errorCode, errorType, requestId, xml;

    public MwsException(int statusCode, String errorCode, String errorType, String message, String requestId, String xml) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.requestId = requestId;
        this.xml = xml;
    }

    public MwsException(String message, Throwable cause) {
        this(0, null, null, message, null, null);
        initCause(cause);
    }

    protected MwsException(MwsException e) {
        this(e.statusCode, e.errorCode, e.errorType, e.getMessage(), e.requestId, e.xml);
        initCause(e);
    }

    public int getStatusCode() { return statusCode; }
    public String getErrorCode() { return errorCode; }
    public String getErrorType() { return errorType; }
    public String getRequestId() { return requestId; }
    public String getXML() { return xml; }
}
