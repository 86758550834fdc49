/*
 * Lists the two server choices, each holding one fixed end point string that getEndPoint returns
 * unchanged.
 */
package dk.tallazo.android.mpxlib;

public enum Server {

    TJEK("http://endpoint-a.example"),
    IPHONE("http://endpoint-b.example");

    private final String endPoint;

    Server(String endPoint) {
        this.endPoint = endPoint;
    }

    String getEndPoint() {
        return endPoint;
    }
}
