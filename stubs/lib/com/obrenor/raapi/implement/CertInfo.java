// Stand-in for the CA client's CertInfo (the CA client is not served): the certificate attributes
// its native library returns; no field is read.
package com.obrenor.raapi.implement;

public class CertInfo {
}
