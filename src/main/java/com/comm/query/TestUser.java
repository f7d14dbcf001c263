package com.comm.query;

public class TestUser{
  /**
   * Property names for code that addresses this bean's properties by string.
   */
  public static String PROP_PASSWORD="password";
  public static String PROP_SEX="sex";
  public static String PROP_USER_I_D="userID";
  public static String PROP_NAME="name";
	public TestUser () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public TestUser (
		java.lang.Integer _userID) {

		this.setUserID(_userID);
		initialize();
	}

	protected void initialize () {}


	private java.lang.Integer _userID;

	/**
	 * Return the unique identifier of this class
     */
	public java.lang.Integer getUserID () {
		return _userID;
	}

	/**
	 * Set the unique identifier of this class
	 * @param userID the new ID
	 */
	public void setUserID (java.lang.Integer userID) {
		this._userID = userID;
		// Resets the cached hash, so it is recomputed from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	private java.lang.Integer _sex;

	/**
	 * Return the sex value
	 */
	public java.lang.Integer getSex () {
		return _sex;
	}


	public void setSex (java.lang.Integer _sex) {
		this._sex = _sex;
	}

	private java.lang.String _name;

	/**
	 * Return the name value
	 */
	public java.lang.String getName () {
		return _name;
	}

	/**
	 * Set the name value
	 * @param _name the name value
	 */
	public void setName (java.lang.String _name) {
		this._name = _name;
	}

	private java.lang.String _password;

	/**
	 * Return the password value
	 */
	public java.lang.String getPassword () {
		return _password;
	}

	/**
	 * Set the password value
	 * @param _password the password value
	 */
	public void setPassword (java.lang.String _password) {
		this._password = _password;
	}

	/**
	 * Integer.MIN_VALUE marks "not yet computed".
	 */
	private int hashCode = Integer.MIN_VALUE;

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id, the identity hash is returned and nothing is cached.
			if (null == this.getUserID()) return super.hashCode();
			else {
				// For example, id 5 hashes the string "com.comm.query.TestUser:5". If the result
				// is Integer.MIN_VALUE, it is recomputed on every call.
				String hashStr = this.getClass().getName() + ":" + this.getUserID().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
