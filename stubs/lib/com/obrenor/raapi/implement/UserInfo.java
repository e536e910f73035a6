// Stand-in for the CA client's UserInfo (the CA client is not served): the applicant of a
// certificate request; no field is read.
package com.obrenor.raapi.implement;

public class UserInfo {
}
