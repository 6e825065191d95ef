/*
 * Pulls personal and address fields out of a text of key="value" attributes, using one regular
 * expression per key, and copies each value it finds into a new AadhaarData. The keys are scanned
 * one after another over the whole input. When a key occurs more than once, the last occurrence
 * wins, because every match overwrites both the field and the setter value. The literal text null
 * becomes an empty string, and a four-digit dob is expanded into a full date.
 */
package com.quateto.gsa2;

import com.quateto.gsa2.model.AadhaarData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AadhaarInfoExtractor {

    /**
     * Each field keeps the value of the last match from the most recent call. A key not found in a
     * call leaves its field as an earlier call set it, so one instance carries state from call to
     * call.
     */
    private String uid;
    private String name;
    private String yob;
    private String gender;
    private String co;
    private String lm;
    private String loc;
    private String vtc;
    private String po;
    private String street;

    private String subdist;
    private String state;
    private String pc;
    private String dist;
    private String dob;

    private String house;

    public AadhaarData extractAddhaarInfo(String value) {
        AadhaarData aadhaarData = new AadhaarData();

        // The uid pattern has no leading quote, so it matches uid=" anywhere in the text. It also
        // needs at least one character, so uid="" is skipped and the setter is not called.
        Pattern pUID = Pattern.compile("uid=\"(.+?)\"");
        Matcher mUID = pUID.matcher(value);
        while (mUID.find()) {
            uid = mUID.group(1);
            uid = uid != null && !uid.equals("null") ? uid : "";
            aadhaarData.setUid(uid);
        }
        // From name on, every key must follow a closing quote and optional whitespace, which
        // keeps, for example, dist from matching inside subdist. A key written first in the input,
        // with no quote before it, is therefore not found. Like uid, name needs a non-empty value.
        Pattern pName = Pattern.compile("\"\\s*name=\"(.+?)\"");
        Matcher mName = pName.matcher(value);
        while (mName.find()) {
            name = mName.group(1);
            name = name != null && !name.equals("null") ? name : "";
            aadhaarData.setName(name);
        }
        // From here on values use .*?, so an empty value matches and sets an empty string.
        Pattern pYob = Pattern.compile("\"\\s*yob=\"(.*?)\"");
        Matcher mYob = pYob.matcher(value);

        while (mYob.find()) {
            yob = mYob.group(1);
            yob = yob != null && !yob.equals("null") ? yob : "";
            aadhaarData.setYob(yob);
        }

        Pattern pPc = Pattern.compile("\"\\s*pc=\"(.*?)\"");
        Matcher mPc = pPc.matcher(value);
        while (mPc.find()) {
            pc = mPc.group(1);
            pc = pc != null && !pc.equals("null") ? pc : "";
            aadhaarData.setPc(pc);
        }


        Pattern pHouse = Pattern.compile("\"\\s*house=\"(.*?)\"");
        Matcher mHouse = pHouse.matcher(value);
        while (mHouse.find()) {
            house = mHouse.group(1);
            house = house != null && !house.equals("null") ? house : "";
            aadhaarData.setHouse(house);
        }
        Pattern pStreet = Pattern.compile("\"\\s*street=\"(.*?)\"");
        Matcher mStreet = pStreet.matcher(value);
        while (mStreet.find()) {
            street = mStreet.group(1);
            street = street != null && !street.equals("null") ? street : "";
            aadhaarData.setStreet(street);

        }

        Pattern pLm = Pattern.compile("\"\\s*lm=\"(.*?)\"");
        Matcher mLm = pLm.matcher(value);
        while (mLm.find()) {
            lm = mLm.group(1);
            lm = lm != null && !lm.equals("null") ? lm : "";
            aadhaarData.setLm(lm);

        }
        Pattern pLc = Pattern.compile("\"\\s*loc=\"(.*?)\"");
        Matcher mlC = pLc.matcher(value);
        while (mlC.find()) {
            loc = mlC.group(1);
            loc = loc != null && !loc.equals("null") ? loc : "";
            aadhaarData.setLoc(loc);

        }
        Pattern pVtc = Pattern.compile("\"\\s*vtc=\"(.*?)\"");
        Matcher mlVtc = pVtc.matcher(value);
        while (mlVtc.find()) {
            vtc = mlVtc.group(1);
            vtc = vtc != null && !vtc.equals("null") ? vtc : "";
            aadhaarData.setVtc(vtc);

        }
        Pattern pPo = Pattern.compile("\"\\s*po=\"(.*?)\"");
        Matcher mlPo = pPo.matcher(value);
        while (mlPo.find()) {
            po = mlPo.group(1);
            po = po != null && !po.equals("null") ? po : "";
            aadhaarData.setPo(po);

        }
        Pattern pDist = Pattern.compile("\"\\s*dist=\"(.*?)\"");
        Matcher mlDist = pDist.matcher(value);
        while (mlDist.find()) {
            dist = mlDist.group(1);
            dist = dist != null && !dist.equals("null") ? dist : "";
            aadhaarData.setDist(dist);

        }
        Pattern pSubDist = Pattern.compile("\"\\s*subdist=\"(.*?)\"");
        Matcher mlSubDist = pSubDist.matcher(value);
        while (mlSubDist.find()) {
            subdist = mlSubDist.group(1);
            subdist = subdist != null && !subdist.equals("null") ? subdist : "";
            aadhaarData.setSubdist(subdist);

        }
        Pattern pState = Pattern.compile("\"\\s*state=\"(.*?)\"");
        Matcher mlState = pState.matcher(value);
        while (mlState.find()) {
            state = mlState.group(1);
            state = state != null && !state.equals("null") ? state : "";
            aadhaarData.setState(state);

        }
        Pattern pGender = Pattern.compile("\"\\s*gender=\"(.*?)\"");
        Matcher mGender = pGender.matcher(value);
        while (mGender.find()) {
            gender = mGender.group(1);
            gender = gender != null && !gender.equals("null") ? gender : "";
            aadhaarData.setGender(gender);

        }
        Pattern pCo = Pattern.compile("\"\\s*co=\"(.*?)\"");
        Matcher mCo = pCo.matcher(value);
        while (mCo.find()) {
            co = mCo.group(1);
            co = co != null && !co.equals("null") ? co : "";
            aadhaarData.setCo(co);

        }
        Pattern pDob = Pattern.compile("\"\\s*dob=\"(.*?)\"");
        Matcher mDob = pDob.matcher(value);
        while (mDob.find()) {
            dob = mDob.group(1);
            // Only dob is trimmed, so the length test below sees no surrounding spaces.
            dob = dob != null && !dob.equals("null") ? dob.trim() : "";
            // a bare year is turned into a full date
            if (dob.length() == 4) {
                // A parse failure leaves intDob at 0, so only a nonzero four-digit number is
                // expanded: 1234 becomes 01-JAN-1234, while 0000 or abcd pass through unchanged.
                int intDob = 0;
                try {
                    intDob = Integer.parseInt(dob);
                } catch (NumberFormatException e) {
                }
                if (intDob != 0) {
                    dob = "01-JAN-" + dob;
                }
            }
            aadhaarData.setDob(dob);

        }

        // Keys that never matched leave their setters uncalled, so those properties keep whatever
        // AadhaarData starts with.
        return aadhaarData;
    }

}
