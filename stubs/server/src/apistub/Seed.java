package apistub;

/**
 * Seed tables the stand-in server answers its fixed lists from (GetAllCategory, GetAllCategoryType, GetCity, GetAllCity),
 * and the two web pages the app shows in a WebView.
 */
final class Seed {

    private Seed() {
    }

    /** Id, Name. Ids as PreviousClient and BlankFragment read them: 1 Palmistry .. 5 Numerology. */
    static final String[][] CATEGORIES = {
            {"1", "Palmistry"}, {"2", "Horoscope"}, {"3", "Tarot"}, {"4", "Vaastu"}, {"5", "Numerology"}};

    /** Id, CategoryId, Amount: yearly subscription fee per category, a plain integer (PaytoRegister runs Integer.valueOf on it). */
    static final String[][] CATEGORY_TYPES = {
            {"1", "1", "500"}, {"2", "2", "400"}, {"3", "3", "300"}, {"4", "4", "600"}, {"5", "5", "350"}};

    /** Name, latitude, longitude, time zone (hours from UTC). */
    static final String[][] CITIES = {
            {"Delhi", "28.6139", "77.2090", "5.5"},
            {"Mumbai", "19.0760", "72.8777", "5.5"},
            {"Jaipur", "26.9124", "75.7873", "5.5"},
            {"Kolkata", "22.5726", "88.3639", "5.5"},
            {"Chennai", "13.0827", "80.2707", "5.5"},
            {"Bengaluru", "12.9716", "77.5946", "5.5"},
            {"Hyderabad", "17.3850", "78.4867", "5.5"},
            {"Pune", "18.5204", "73.8567", "5.5"},
            {"Ahmedabad", "23.0225", "72.5714", "5.5"},
            {"Lucknow", "26.8467", "80.9462", "5.5"},
            {"Varanasi", "25.3176", "82.9739", "5.5"}};

    /** The category name for an id, or the id itself when it is not a seeded one. */
    static String categoryName(String id) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(id)) return c[1];
        }
        return id;
    }

    /**
     * The HTML page for a (lower-case) path, or null: the privacy policy (PrivacyActivity) and, at /gview, the help
     * file as Google's document viewer would show HelpFile.pdf, the one document HowtoUseAppActivity opens in it.
     * Plain stand-in texts describing this app.
     */
    static String page(String path) {
        if (path.equals("/home/privacypolicy")) {
            return html("Privacy Policy",
                    "<p>The app keeps what an astrologer enters: the astrologer's profile (name, mobile number, address,"
                    + " pincode, hours, specialisations, fees and photo) and the clients' details, consultations,"
                    + " photos and questions.</p>"
                    + "<p>The astrologer's profile is shown to people searching for an astrologer. Client details are"
                    + " shown only to the astrologer who entered them.</p>"
                    + "<p>Nothing is shared with anyone else. To have your data removed, contact the app's support.</p>");
        }
        if (path.equals("/gview")) {
            return html("How to Use the App",
                    "<ol><li>Register with your mobile number, specialisations and fees, then log in.</li>"
                    + "<li>Add a client from the home screen and fill in the consultation form of the category.</li>"
                    + "<li>Find earlier clients by mobile number or by visit date, and add a new visit.</li>"
                    + "<li>Read today's horoscope, the panchang and match making from the home screen.</li>"
                    + "<li>See enquiries from the public and edit your profile from the menu.</li>"
                    + "<li>Search astrologers by name, mobile number, pincode or specialisation.</li></ol>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
