// Stand-in for the QQ wrapper library (com.lordarex.libqq, around the closed QQ Connect SDK): the
// QQ profile of the logged-in user.
package com.lordarex.libqq;

public class QQUserInfo {

    private final String nickname;
    private final String gender;
    private final String headerUrl;
    private final String province;
    private final String city;
    private final String country;

    public QQUserInfo(String nickname, String gender, String headerUrl, String province, String city,
                      String country) {
        this.nickname = nickname;
        this.gender = gender;
        this.headerUrl = headerUrl;
        this.province = province;
        this.city = city;
        this.country = country;
    }

    public String getNickname() {
        return nickname;
    }

    /** "男" or "女", as QQ gives it. */
    public String getGender() {
        return gender;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
