/*
 * A plain data holder with no logic that keeps each value exactly as given, without validation. A
 * new instance has every string null and sex at 0, which is the first entry of the gender array.
 * Four fields are public, so code may read or set them directly as well as through accessors.
 */
package com.calvirio.commonlib.viewmodel;

/**
 * The signed-in account as stored by DatabaseManager: server id, e-mail, access token (auth),
 * refresh token (token), wallet DID and the profile shown on the Me screen.
 */
public class AccountViewModel {
    private String id;
    public String email;
    private String auth;
    private String token;
    private String did;
    private String firstName;
    public String lastName;
    private String phoneNumer;
    private String region;
    public String headPic;
    // index into R.array.gender
    public int sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * There is no setLastName, so this value is only ever set by assigning the public field.
     */
    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumer() {
        return phoneNumer;
    }

    public void setPhoneNumer(String phoneNumer) {
        this.phoneNumer = phoneNumer;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
