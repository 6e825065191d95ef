package com.pos.device.emv;

/** Stand-in for the POS terminal SDK's EMV kernel data type CandidateListApp (the terminal can't be had). */
public class CandidateListApp {
}
