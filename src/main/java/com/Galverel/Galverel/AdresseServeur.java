/*
 * Holds the web service addresses the app calls, as fixed strings: account creation, login,
 * password recovery and account update, tariff sections and lists, job creation and listing, plus
 * the base paths for user and job images.
 */
package com.Galverel.Galverel;

public class AdresseServeur {
    public static final String SERVER_ADDRESS ="https://backend.example/app/ws/";
    public static final String CREATE_ACCOUNT = "https://backend.example/app/ws/User/create_Account.php";
    public static final String AUTHENTIFICATE = "https://backend.example/app/ws/User/authenticate_user.php";
    public static final String FORGOT_PASSWORD = "https://backend.example/app/ws/User/forgot_password.php";
    /**
     * IMAGE_USER and IMAGE_INTER are the only entries built from SERVER_ADDRESS; the others repeat
     * the host in full, so changing the host means editing each of them.
     */
    public static final String IMAGE_USER = SERVER_ADDRESS + "img_user/";
    public static final String UPDATE_ACCOUNT = "https://backend.example/app/ws/User/update_account.php";
    public static final String GET_SECTION_TARIF = "https://backend.example/app/ws/Tarif/get_section_tarif.php";
    public static final String GET_LIST_TARIF = "https://backend.example/app/ws/Tarif/get_list_tarif.php";
    public static final String CREATE_INTER = "https://backend.example/app/ws/Inter/create_Inter.php";
    public static final String GET_LIST_INTER = "https://backend.example/app/ws/Inter/get_list_inter.php";
    public static final String IMAGE_INTER = SERVER_ADDRESS + "img_inter/";

}
