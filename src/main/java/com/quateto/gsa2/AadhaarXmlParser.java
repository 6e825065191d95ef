/*
 * Pulls Aadhaar fields out of an XML string with one regular expression per attribute and copies
 * each value into a new AadhaarData, which is returned. No XML parser is involved, so element
 * nesting is ignored and a matching attribute anywhere in the text counts. Each found value also
 * passes through an instance field before its setter is called, so those fields hold the results
 * of the most recent parse.
 */
package com.quateto.gsa2;

import com.quateto.gsa2.model.AadhaarData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AadhaarXmlParser {

    /**
     * Scratch copies of the latest value of each attribute; they are overwritten on each match and
     * never reset between calls, so an attribute absent from the next input keeps its old value
     * here, though not in the newly returned AadhaarData.
     */
    private String dateOfBirth;
    private String yob;
    private String gender ;
    private String careOf;
    private String district;
    private String landmark;
    private String house;
    private String location;
    private String pinCode;
    private String postOffice;
    private String subDistrict;
    private String street;
    private String state;
    private String villageTownCity;
    private String uid;
    private String name;

    /**
     * xmlData must not be null, because Pattern.matcher throws on null; text with no matching
     * attribute yields an AadhaarData on which no setter was called.
     */
    public AadhaarData parseAadhaarXml(String xmlData) {
        // Parse Aadhaar details from XML data and populate an AadhaarData object
        AadhaarData aadhaarData = new AadhaarData();

        // Values are the raw text between double quotes, so XML escapes such as &amp; are not
        // decoded and single-quoted attributes are not found. Unlike the patterns below, uid needs
        // no quote before it.
        Pattern uidPattern = Pattern.compile("uid=\"(.+?)\"");
        // The leading quote and optional whitespace tie each attribute name to the end of the
        // previous quoted value, which keeps dist="..." from matching inside subdist="...", for
        // example; an attribute that comes first in its element has no quote before it and is not
        // found.
        Pattern namePattern = Pattern.compile("\"\\s*name=\"(.+?)\"");
        // uid and name use .+?, which needs at least one character, while the patterns from here
        // on use .*? and accept an empty value such as yob="".
        Pattern yobPattern = Pattern.compile("\"\\s*yob=\"(.*?)\"");
        Pattern pcPattern = Pattern.compile("\"\\s*pc=\"(.*?)\"");
        Pattern housePattern = Pattern.compile("\"\\s*house=\"(.*?)\"");
        Pattern StreetPattern = Pattern.compile("\"\\s*street=\"(.*?)\"");
        Pattern LmPattern = Pattern.compile("\"\\s*lm=\"(.*?)\"");
        Pattern LocPattern = Pattern.compile("\"\\s*loc=\"(.*?)\"");
        Pattern VtcPattern = Pattern.compile("\"\\s*vtc=\"(.*?)\"");
        Pattern poPattern = Pattern.compile("\"\\s*po=\"(.*?)\"");
        Pattern distPattern = Pattern.compile("\"\\s*dist=\"(.*?)\"");
        Pattern SubdistPattern = Pattern.compile("\"\\s*subdist=\"(.*?)\"");
        Pattern statePattern = Pattern.compile("\"\\s*state=\"(.*?)\"");
        Pattern genderPattern = Pattern.compile("\"\\s*gender=\"(.*?)\"");
        Pattern coPattern = Pattern.compile("\"\\s*co=\"(.*?)\"");
        Pattern dobPattern1 = Pattern.compile("\"\\s*dob=\"(.*?)\"");


        // Each loop below calls its setter on every match, so when an attribute occurs more than
        // once the last occurrence wins; with no match the setter is never called.
        Matcher matcher = uidPattern.matcher(xmlData);
        while (matcher.find() == true) {
            uid = matcher.group(1);
            // A value written as the text null becomes an empty string; every attribute below gets
            // the same mapping.
            uid = uid == null || uid.equals("null") ? "" : uid;
            aadhaarData.setUid(uid);
        }
        matcher = namePattern.matcher(xmlData);
        while (matcher.find()) {
            name = matcher.group(1);
            name = name == null || name.equals("null") ? "" : name;
            aadhaarData.setName(name);
        }
        matcher = yobPattern.matcher(xmlData);
        while (matcher.find()) {
            yob = matcher.group(1);
            yob = yob == null || yob.equals("null") ? "" : yob;
            aadhaarData.setYob(yob);
        }
        matcher = pcPattern.matcher(xmlData);
        while (matcher.find()) {
            pinCode = matcher.group(1);
            pinCode = pinCode == null || pinCode.equals("null") ? "" : pinCode;
            aadhaarData.setPc(pinCode);
        }
        matcher = housePattern.matcher(xmlData);
        while (matcher.find()) {
            house = matcher.group(1);
            house = house == null || house.equals("null") ? "" : house;
            aadhaarData.setHouse(house);
        }
        matcher = StreetPattern.matcher(xmlData);
        while (matcher.find()) {
            street = matcher.group(1);
            street = street == null || street.equals("null") ? "" : street;
            aadhaarData.setStreet(street);
        }
        matcher = LmPattern.matcher(xmlData);
        while (matcher.find()) {
            landmark = matcher.group(1);
            landmark = landmark == null || landmark.equals("null") ? "" : landmark;
            aadhaarData.setLm(landmark);
        }
        matcher = LocPattern.matcher(xmlData);
        while (matcher.find()) {
            location = matcher.group(1);
            location = location == null || location.equals("null") ? "" : location;
            aadhaarData.setLoc(location);
        }
        matcher = VtcPattern.matcher(xmlData);
        while (matcher.find()) {
            villageTownCity = matcher.group(1);
            villageTownCity = villageTownCity == null || villageTownCity.equals("null") ? "" : villageTownCity;
            aadhaarData.setVtc(villageTownCity);
        }
        matcher = poPattern.matcher(xmlData);
        while (matcher.find()) {
            postOffice = matcher.group(1);
            postOffice = postOffice == null || postOffice.equals("null") ? "" : postOffice;
            aadhaarData.setPo(postOffice);
        }
        matcher = distPattern.matcher(xmlData);
        while (matcher.find()) {
            district = matcher.group(1);
            district = district == null || district.equals("null") ? "" : district;
            aadhaarData.setDist(district);
        }
        matcher = SubdistPattern.matcher(xmlData);
        while (matcher.find()) {
            subDistrict = matcher.group(1);
            subDistrict = subDistrict == null || subDistrict.equals("null") ? "" : subDistrict;
            aadhaarData.setSubdist(subDistrict);
        }
        matcher = statePattern.matcher(xmlData);
        while (matcher.find()) {
            state = matcher.group(1);
            state = state == null || state.equals("null") ? "" : state;
            aadhaarData.setState(state);
        }
        matcher = genderPattern.matcher(xmlData);
        while (matcher.find()) {
            gender = matcher.group(1);
            gender = gender == null || gender.equals("null") ? "" : gender;
            aadhaarData.setGender(gender);
        }
        matcher = coPattern.matcher(xmlData);
        while (matcher.find()) {
            careOf = matcher.group(1);
            careOf = careOf == null || careOf.equals("null") ? "" : careOf;
            aadhaarData.setCo(careOf);
        }
        matcher = dobPattern1.matcher(xmlData);
        while (matcher.find()) {
            dateOfBirth = matcher.group(1);
            dateOfBirth = dateOfBirth == null || dateOfBirth.equals("null") ? "" : dateOfBirth;

            int yobNum = 0;
            // Trimming first lets " 1990 " count as a four-character year.
            dateOfBirth = dateOfBirth.trim();
            // A bare year such as 1990 becomes 01-JAN-1990; longer values such as 15-08-1990 pass
            // through unchanged.
            if (dateOfBirth.length() == 4) {  // ----------------------------- Format YYYY
                try {
                    // A non-numeric four-character value such as 19AB throws here and leaves
                    // yobNum at 0, so it is stored as is; 0000 also parses to 0 and stays
                    // unchanged.
                    yobNum = Integer.parseInt(dateOfBirth);
                } catch(NumberFormatException e) {
                }
                if (yobNum != 0)
                    dateOfBirth = "01-JAN-" + dateOfBirth;
            }
            // The trimmed value is stored whether or not it was expanded from a year.
            aadhaarData.setDob(dateOfBirth);
        }

        return aadhaarData;
    }
}
