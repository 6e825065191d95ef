/*
 * Collects, through bean-style setters, every value one consumer request carries: identity, name,
 * address, bank, cylinder, device and session fields, plus two Document references and an
 * Attachment. The class does no work of its own. Each setter stores its argument as given and each
 * getter returns the stored value, so the object is filled field by field and then read back by
 * whatever builds or sends the request. Nothing is validated or derived, and no call order is
 * required.
 */
package com.quateto.gsa2.model;

public class RequestModel {
	
		/**
		 * Fields keep a leading capital, so reflection over fields sees names like AadhaarNo,
		 * while the accessors expose bean properties in lower camel case: getAadhaarNo gives
		 * aadhaarNo. A name whose first two letters are capitals keeps them, so getDOB gives DOB
		 * and getPOADoc gives POADoc.
		 */
		private String AadhaarNo;
		private String BankAccountNo;
		private String BankIFSCCode;
		private String BuildingName;
		private String CityTown;
		/**
		 * District code, cylinder count and PIN code are primitive ints, so left unset they read
		 * 0, which cannot be told apart from an explicit 0.
		 */
		private int ConsumerDistrictCode;
		private String ConsumerFirstName;
		private String ConsumerLastName;
		private String ConsumerMiddleName;
		private String CylinderType;
		/**
		 * The date of birth is free text, and no format is parsed or checked here.
		 */
		private String DOB;
		private String DeviceId;
		private String DistributorCode;
		private String EmailId;
		private String Gender;
		private String HouseNo;
		private String Imei;
		private String Landmark;
		private String MobileNo;
		private String MobileNoConsumer;
		private String NameInBankAccount;
		/**
		 * The subsidy choice is stored as a String rather than a boolean, so any text, including
		 * null, is accepted as is.
		 */
		private String NeedSubsidy;
		private int NoOfCylinder;
		/**
		 * The two documents and the photo are held by reference: the getters hand back the same
		 * objects the setters received, so later changes to those objects show through this model.
		 */
		private Document POADoc;
		private Document POIDoc;
		private Attachment PhotoAttached;
		private int PinCode;
		private String RequestId;
		private String RequestType;
		private String RoleCode;
		private String SimNo;
		private String Source;
		private String StreetName;	
		private String Token;
		/**
		 * This is the only field spelled with a lower-case start, which is why its setter alone
		 * needs this. to get past the parameter that shares its name.
		 */
		private String hashKey;
		public String getAadhaarNo() {
			return AadhaarNo;
		}
		public String getBankAccountNo() {
			return BankAccountNo;
		}
		public String getBankIFSCCode() {
			return BankIFSCCode;
		}
		public String getBuildingName() {
			return BuildingName;
		}
		public String getCityTown() {
			return CityTown;
		}
		public int getConsumerDistrictCode() {
			return ConsumerDistrictCode;
		}
		public String getConsumerFirstName() {
			return ConsumerFirstName;
		}
		public String getConsumerLastName() {
			return ConsumerLastName;
		}
		public String getConsumerMiddleName() {
			return ConsumerMiddleName;
		}
		public String getCylinderType() {
			return CylinderType;
		}
		public String getDOB() {
			return DOB;
		}
		public String getDeviceId() {
			return DeviceId;
		}
		public String getDistributorCode() {
			return DistributorCode;
		}
		public String getEmailId() {
			return EmailId;
		}
		
		public String getGender() {
			return Gender;
		}
		public String getHashKey() {
			return hashKey;
		}
		public String getHouseNo() {
			return HouseNo;
		}
		public String getImei() {
			return Imei;
		}
		public String getLandmark() {
			return Landmark;
		}
		public String getMobileNo() {
			return MobileNo;
		}
		public String getMobileNoConsumer() {
			return MobileNoConsumer;
		}
		public String getNameInBankAccount() {
			return NameInBankAccount;
		}
		public String getNeedSubsidy() {
			return NeedSubsidy;
		}
		public int getNoOfCylinder() {
			return NoOfCylinder;
		}
				
		public Document getPOADoc() {
			return POADoc;
		}
		public Document getPOIDoc() {
			return POIDoc;
		}
		public Attachment getPhotoAttached() {
			return PhotoAttached;
		}
		public int getPinCode() {
			return PinCode;
		}
		public String getRequestId() {
			return RequestId;
		}
		public String getRequestType() {
			return RequestType;
		}
		public String getRoleCode() {
			return RoleCode;
		}
		public String getSimNo() {
			return SimNo;
		}
		public String getSource() {
			return Source;
		}
		public String getStreetName() {
			return StreetName;
		}
				
		public String getToken() {
			return Token;
		}
		/**
		 * Setters for capitalised fields assign without this., since the lower-case parameter
		 * names never shadow them, and none checks for null or empty input.
		 */
		public void setAadhaarNo(String aadhaarNo) {
			AadhaarNo = aadhaarNo;
		}
		public void setBankAccountNo(String bankAccountNo) {
			BankAccountNo = bankAccountNo;
		}
		public void setBankIFSCCode(String bankIFSCCode) {
			BankIFSCCode = bankIFSCCode;
		}
		public void setBuildingName(String buildingName) {
			BuildingName = buildingName;
		}
		public void setCityTown(String cityTown) {
			CityTown = cityTown;
		}
		public void setConsumerDistrictCode(int consumerDistrictCode) {
			ConsumerDistrictCode = consumerDistrictCode;
		}
		public void setConsumerFirstName(String consumerFirstName) {
			ConsumerFirstName = consumerFirstName;
		}
		public void setConsumerLastName(String consumerLastName) {
			ConsumerLastName = consumerLastName;
		}
		public void setConsumerMiddleName(String consumerMiddleName) {
			ConsumerMiddleName = consumerMiddleName;
		}
		public void setCylinderType(String cylinderType) {
			CylinderType = cylinderType;
		}
		public void setDOB(String dOB) {
			DOB = dOB;
		}
		public void setDeviceId(String deviceId) {
			DeviceId = deviceId;
		}
		public void setDistributorCode(String distributorCode) {
			DistributorCode = distributorCode;
		}
		public void setEmailId(String emailId) {
			EmailId = emailId;
		}		
				
		public void setGender(String gender) {
			Gender = gender;
		}
		public void setHashKey(String hashKey) {
			this.hashKey = hashKey;
		}
		public void setHouseNo(String houseNo) {
			HouseNo = houseNo;
		}
		public void setImei(String imei) {
			Imei = imei;
		}
		public void setLandmark(String landmark) {
			Landmark = landmark;
		}
		public void setMobileNo(String mobileNo) {
			MobileNo = mobileNo;
		}
		public void setMobileNoConsumer(String mobileNoConsumer) {
			MobileNoConsumer = mobileNoConsumer;
		}
		public void setNameInBankAccount(String nameInBankAccount) {
			NameInBankAccount = nameInBankAccount;
		}
		public void setNeedSubsidy(String needSubsidy) {
			NeedSubsidy = needSubsidy;
		}
		public void setNoOfCylinder(int noOfCylinder) {
			NoOfCylinder = noOfCylinder;
		}
		
		public void setPOADoc(Document pOADoc) {
			POADoc = pOADoc;
		}
		public void setPOIDoc(Document pOIDoc) {
			POIDoc = pOIDoc;
		}
		public void setPhotoAttached(Attachment photoAttached) {
			PhotoAttached = photoAttached;
		}
		public void setPinCode(int pinCode) {
			PinCode = pinCode;
		}
		public void setRequestId(String requestId) {
			RequestId = requestId;
		}
		public void setRequestType(String requestType) {
			RequestType = requestType;
		}
		public void setRoleCode(String roleCode) {
			RoleCode = roleCode;
		}
		public void setSimNo(String simNo) {
			SimNo = simNo;
		}
		public void setSource(String source) {
			Source = source;
		}
		public void setStreetName(String streetName) {
			StreetName = streetName;
		}
			
		public void setToken(String token) {
			Token = token;
		}
		
		

}
