// Stand-in for the CA client's CaManager (the CA client is not served and the CA enrolment service
// is not rebuilt): every certificate request is refused with an IOException.
package com.obrenor.raapi.implement;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;

public class CaManager {
    public HashMap<String, String> enrollCert(String csr, UserInfo user, String certReqChallenge,
                                              String passCode, String certType, int mode)
            throws IOException, XmlPullParserException {
        throw new IOException("no CA service");
    }
}
