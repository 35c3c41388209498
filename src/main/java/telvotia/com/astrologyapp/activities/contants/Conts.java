/*
 * Holds the server addresses as public string constants, which screens such as AllClient
 * (GETCLIENTBYASTROID) and AskQuestions (AddQues) read directly and post form fields to through
 * Volley. Nothing is computed here, and every value names one endpoint or page except GETCAT.
 */
package telvotia.com.astrologyapp.activities.contants;

public class Conts {
   /**
    * Only this constant, LOGINURL and ForgetPassword use https; the rest use plain http, so moving
    * the host means editing each string as written.
    */
   public static final String REG_URL = "https://www.stars-portal.example/api/RegAstrology";

    public static final String LOGINURL="https://www.stars-portal.example/api/LoginAstroleger";
    public static final String getcity="http://www.stars-portal.example/api/GetAllCity";

    public static final String CAT_URL ="http://www.stars-portal.example/api/GetAllCategory";
    /**
     * GETCAT stops at the api directory and names no endpoint, so it only works as a prefix with
     * an endpoint name appended.
     */
    public static final String GETCAT = "http://www.stars-portal.example/api/";
    public static final String GETALLASTRO = "http://www.stars-portal.example/api/RegAstrologerDetail";

    /**
     * These two are web pages under Home rather than api endpoints.
     */
    public static final String privacypolicy ="http://stars-portal.example/Home/privacypolicy";
    public static final String AboutUs ="http://www.stars-portal.example/Home/about";

    public static final String URLNUM="http://www.stars-portal.example/api/Numerology";
    public static final String horoURL="http://www.stars-portal.example/api/TodayHoroscope";
    public static final String urlpanchang="http://www.stars-portal.example/api/Panchang";


    /**
     * Several addresses from here down have a double slash before api or Api, and the case of that
     * segment differs between constants; each string is used exactly as written, so keep its form
     * when copying one.
     */
    public static final String GetCity ="http://www.stars-portal.example//api/GetCity" ;
    public static final String MatchMaking =  "http://www.stars-portal.example//api/MatchMaking";
    public static final String UpdateAstro ="http://www.stars-portal.example//api/UpdateAstro" ;
    public static final String ProfileApi ="http://www.stars-portal.example//api/AstrodetailByMobileno" ;
    public static final String VersionCode = "http://www.stars-portal.example/api/VersionCode";
    public static final String CategoryOfAstro= "http://www.stars-portal.example//api/CategoryOfAstro" ;
    public static final String GetAllCategoryType = "http://www.stars-portal.example/api/GetAllCategoryType" ;
    public static final String UpdateAstroCategory = "http://www.stars-portal.example//api/UpdateAstroCategory" ;
    /**
     * AskQuestions posts the joined question and answer lists here, with MobileNo, CategoryId,
     * AstrologerId, Relation and Id, and expects a JSON array whose objects carry a Message.
     */
    public static final String AddQues ="http://www.stars-portal.example/api/AddQues" ;

    public static final String AddClient = "http://www.stars-portal.example/api/AddClient";
    public static final String GetProblemlistofClient = "http://www.stars-portal.example//Api/GetProblemlistofClient";
    public static final String QuesAndAns = "http://www.stars-portal.example/api/QuesAndAns";
    public static final String EnqueryList = "http://www.stars-portal.example//Api/EnqueryList";
    public static final String Addenquery = "http://www.stars-portal.example//Api/Addenquery";
    public static final String UpdatePdfStatus = "http://www.stars-portal.example//api/UpdatePdfStatus";
    public static final String PaymentStatus= "http://www.stars-portal.example/Api/PaymentStatus";
    public static final String GetClientByMobileNo= "http://www.stars-portal.example//Api/GetClientByMobileNo";
    public static final String ClientListByClientId= "http://www.stars-portal.example//Api/ClientListByClientId";
    public static final String UpdateClient="http://www.stars-portal.example//Api/UpdateClient";
    public static final String AddFeesToAstro ="http://www.stars-portal.example/api/AddFeesToAstro" ;
    public static final String ForgetPassword ="https://www.stars-portal.example//api/ForgetPassword" ;

    /**
     * AllClient posts the form field AstrologerId here and parses the reply as a JSON array of
     * client objects.
     */
    public static final String GETCLIENTBYASTROID="http://www.stars-portal.example//Api/ClientListByAstro";
}
