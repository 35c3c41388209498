/*
 * STAND-INS, not astrology. The app's TodayHoroscope, Panchang and MatchMaking answers came from
 * astrology computations that no package served here provides. These methods only fill every key
 * the screens read (HoroResult, PanchangDetail, MatchMakingActivity) with plausible values derived
 * deterministically from the request: the sign and language; the date, time and place; the two
 * births. Sun and Moon come from rough mean-motion formulas, the rest from fixed tables indexed by
 * them. Language "hi" gets Hindi names and texts, anything else English.
 */
package apistub;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Readings {

    private Readings() {
    }

    private static final String[] SIGN_KEYS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final String[] SIGNS_HI = {"मेष", "वृषभ", "मिथुन", "कर्क", "सिंह", "कन्या",
            "तुला", "वृश्चिक", "धनु", "मकर", "कुम्भ", "मीन"};
    private static final String[] TITHIS = {"Pratipada", "Dwitiya", "Tritiya", "Chaturthi", "Panchami",
            "Shashthi", "Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi",
            "Chaturdashi", "Purnima", "Amavasya"};
    private static final String[] TITHIS_HI = {"प्रतिपदा", "द्वितीया", "तृतीया", "चतुर्थी", "पंचमी",
            "षष्ठी", "सप्तमी", "अष्टमी", "नवमी", "दशमी", "एकादशी", "द्वादशी", "त्रयोदशी",
            "चतुर्दशी", "पूर्णिमा", "अमावस्या"};
    private static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira",
            "Ardra", "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni",
            "Hasta", "Chitra", "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha",
            "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha", "Purva Bhadrapada",
            "Uttara Bhadrapada", "Revati"};
    private static final String[] NAKSHATRAS_HI = {"अश्विनी", "भरणी", "कृत्तिका", "रोहिणी", "मृगशिरा",
            "आर्द्रा", "पुनर्वसु", "पुष्य", "आश्लेषा", "मघा", "पूर्वा फाल्गुनी", "उत्तरा फाल्गुनी",
            "हस्त", "चित्रा", "स्वाति", "विशाखा", "अनुराधा", "ज्येष्ठा", "मूल", "पूर्वाषाढ़ा",
            "उत्तराषाढ़ा", "श्रवण", "धनिष्ठा", "शतभिषा", "पूर्वा भाद्रपद", "उत्तरा भाद्रपद", "रेवती"};
    private static final String[] YOGAS = {"Vishkambha", "Priti", "Ayushman", "Saubhagya", "Shobhana",
            "Atiganda", "Sukarma", "Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana",
            "Vajra", "Siddhi", "Vyatipata", "Variyana", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha",
            "Shukla", "Brahma", "Indra", "Vaidhriti"};
    private static final String[] YOGAS_HI = {"विष्कम्भ", "प्रीति", "आयुष्मान", "सौभाग्य", "शोभन",
            "अतिगण्ड", "सुकर्मा", "धृति", "शूल", "गण्ड", "वृद्धि", "ध्रुव", "व्याघात", "हर्षण",
            "वज्र", "सिद्धि", "व्यतीपात", "वरीयान", "परिघ", "शिव", "सिद्ध", "साध्य", "शुभ",
            "शुक्ल", "ब्रह्म", "इन्द्र", "वैधृति"};
    private static final String[] KARANAS = {"Bava", "Balava", "Kaulava", "Taitila", "Garaja", "Vanija",
            "Vishti", "Shakuni", "Chatushpada", "Naga", "Kimstughna"};
    private static final String[] KARANAS_HI = {"बव", "बालव", "कौलव", "तैतिल", "गर", "वणिज",
            "विष्टि", "शकुनि", "चतुष्पद", "नाग", "किंस्तुघ्न"};
    private static final String[] MONTHS = {"Chaitra", "Vaishakha", "Jyeshtha", "Ashadha", "Shravana",
            "Bhadrapada", "Ashwin", "Kartika", "Margashirsha", "Pausha", "Magha", "Phalguna"};
    private static final String[] MONTHS_HI = {"चैत्र", "वैशाख", "ज्येष्ठ", "आषाढ़", "श्रावण",
            "भाद्रपद", "आश्विन", "कार्तिक", "मार्गशीर्ष", "पौष", "माघ", "फाल्गुन"};
    private static final String[] RITUS = {"Vasant", "Grishma", "Varsha", "Sharad", "Hemant", "Shishir"};
    private static final String[] RITUS_HI = {"वसंत", "ग्रीष्म", "वर्षा", "शरद", "हेमंत", "शिशिर"};
    private static final String[] DIRS = {"East", "South", "West", "North"};
    private static final String[] DIRS_HI = {"पूर्व", "दक्षिण", "पश्चिम", "उत्तर"};
    private static final String[] PLANETS = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus",
            "Saturn", "Rahu", "Ketu"};
    private static final String[] PLANETS_HI = {"सूर्य", "चंद्र", "मंगल", "बुध", "गुरु", "शुक्र",
            "शनि", "राहु", "केतु"};
    private static final int[] SIGN_LORD = {2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4};
    private static final int[] NAK_LORD = {8, 5, 0, 1, 2, 7, 4, 6, 3};
    private static final String[] VARNAS = {"Kshatriya", "Vaishya", "Shudra", "Brahmin"};
    private static final String[] VARNAS_HI = {"क्षत्रिय", "वैश्य", "शूद्र", "ब्राह्मण"};
    private static final String[] VASHYAS = {"Chatushpad", "Chatushpad", "Manav", "Jalchar", "Vanchar",
            "Manav", "Manav", "Keet", "Manav", "Jalchar", "Manav", "Jalchar"};
    private static final String[] VASHYAS_HI = {"चतुष्पद", "चतुष्पद", "मानव", "जलचर", "वनचर",
            "मानव", "मानव", "कीट", "मानव", "जलचर", "मानव", "जलचर"};
    private static final String[] YONIS = {"Horse", "Elephant", "Sheep", "Serpent", "Dog", "Cat", "Rat",
            "Cow", "Buffalo", "Tiger", "Deer", "Monkey", "Mongoose", "Lion"};
    private static final String[] YONIS_HI = {"अश्व", "गज", "मेष", "सर्प", "श्वान", "मार्जार", "मूषक",
            "गौ", "महिष", "व्याघ्र", "मृग", "वानर", "नकुल", "सिंह"};
    private static final int[] NAK_YONI = {0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11,
            12, 11, 13, 0, 13, 7, 1};
    private static final String NAK_GAN = "012101002211020202211022110";
    private static final String[] GANS = {"Deva", "Manushya", "Rakshasa"};
    private static final String[] GANS_HI = {"देव", "मनुष्य", "राक्षस"};
    private static final String[] NADIS = {"Adi", "Madhya", "Antya"};
    private static final String[] NADIS_HI = {"आदि", "मध्य", "अन्त्य"};
    private static final int[] NADI_CYCLE = {0, 1, 2, 2, 1, 0};
    private static final String[] YUNJAS = {"Purva", "Madhya", "Para"};
    private static final String[] YUNJAS_HI = {"पूर्व", "मध्य", "पर"};
    private static final String[] PAYAS = {"Gold", "Silver", "Copper", "Iron"};
    private static final String[] PAYAS_HI = {"स्वर्ण", "रजत", "ताम्र", "लौह"};
    private static final int[] HOUSE_PAYA = {0, 1, 2, 3, 1, 0, 2, 3, 1, 2, 0, 3};
    private static final String[] SYLLABLES = ("Chu Che Cho La|Li Lu Le Lo|A I U E|O Va Vi Vu|Ve Vo Ka Ki|"
            + "Ku Gha Ng Chha|Ke Ko Ha Hi|Hu He Ho Da|Di Du De Do|Ma Mi Mu Me|Mo Ta Ti Tu|Te To Pa Pi|"
            + "Pu Sha Na Tha|Pe Po Ra Ri|Ru Re Ro Ta|Ti Tu Te To|Na Ni Nu Ne|No Ya Yi Yu|Ye Yo Bha Bhi|"
            + "Bhu Dha Pha Dha|Bhe Bho Ja Ji|Khi Khu Khe Kho|Ga Gi Gu Ge|Go Sa Si Su|Se So Da Di|"
            + "Du Tha Jha Na|De Do Cha Chi").split("\\|");
    private static final String[] SYLLABLES_HI = ("चु चे चो ला|ली लू ले लो|अ इ उ ए|ओ वा वी वू|वे वो का की|"
            + "कु घ ङ छ|के को हा ही|हु हे हो डा|डी डू डे डो|मा मी मू मे|मो टा टी टू|टे टो पा पी|"
            + "पू ष ण ठ|पे पो रा री|रू रे रो ता|ती तू ते तो|ना नी नू ने|नो या यी यू|ये यो भा भी|"
            + "भू धा फा ढा|भे भो जा जी|खी खू खे खो|गा गी गू गे|गो सा सी सू|से सो दा दी|"
            + "दू थ झ ञ|दे दो चा ची").split("\\|");

    // TodayHoroscope texts: three variants per field, English then Hindi.
    private static final String[][] HORO_EN = {
            {"You feel calm and settled; share your good mood with the people close to you.",
                    "Feelings run high today; pause before you answer in anger.",
                    "An old memory returns; talking it over with a friend brings relief."},
            {"Energy is good; a morning walk keeps it that way.",
                    "Watch your digestion and drink plenty of water.",
                    "Rest well tonight; mild tiredness is likely after a busy day."},
            {"Family time brings joy; plan a meal together.",
                    "A small misunderstanding at home clears up by evening.",
                    "Your partner appreciates a kind word today."},
            {"Work moves ahead steadily; finish pending tasks first.",
                    "A new idea impresses seniors; present it with confidence.",
                    "Avoid hasty decisions about money or contracts today."},
            {"A short trip is favourable.", "Postpone long journeys if you can.",
                    "Travel for work brings useful contacts."}};
    private static final String[][] HORO_HI = {
            {"आप शांत और संतुलित महसूस करेंगे; अपने प्रियजनों के साथ अपनी खुशी बाँटें।",
                    "आज भावनाएँ प्रबल रहेंगी; गुस्से में जवाब देने से पहले रुकें।",
                    "कोई पुरानी याद लौटेगी; मित्र से बात करने से मन हल्का होगा।"},
            {"ऊर्जा अच्छी रहेगी; सुबह की सैर इसे बनाए रखेगी।",
                    "पाचन का ध्यान रखें और खूब पानी पिएँ।",
                    "आज रात अच्छी नींद लें; व्यस्त दिन के बाद हल्की थकान संभव है।"},
            {"परिवार के साथ समय आनंद देगा; साथ में भोजन की योजना बनाएँ।",
                    "घर में छोटी सी गलतफहमी शाम तक दूर हो जाएगी।",
                    "आज आपके जीवनसाथी को आपका एक मीठा शब्द अच्छा लगेगा।"},
            {"काम स्थिर गति से आगे बढ़ेगा; पहले लंबित कार्य पूरे करें।",
                    "नया विचार वरिष्ठों को प्रभावित करेगा; इसे आत्मविश्वास से रखें।",
                    "आज धन या अनुबंध से जुड़े जल्दबाज़ी के निर्णय न लें।"},
            {"छोटी यात्रा लाभदायक रहेगी।", "हो सके तो लंबी यात्रा टाल दें।",
                    "काम से जुड़ी यात्रा उपयोगी संपर्क दिलाएगी।"}};
    private static final String[] HORO_KEYS = {"emotions", "health", "personallife", "profession", "travel"};
    private static final String[] COLOURS = {"Red", "White", "Green", "Yellow", "Blue", "Orange"};
    private static final String[] COLOURS_HI = {"लाल", "सफ़ेद", "हरा", "पीला", "नीला", "नारंगी"};

    /** TodayHoroscope: Id = sign (trimmed, any case), type = "hi"/"en". One element; status "False" for an unknown sign. */
    static List<Map<String, String>> todayHoroscope(Map<String, String> q) {
        String sign = q.getOrDefault("Id", "").trim().toLowerCase();
        boolean hi = hindi(q.get("type"));
        int s = -1;
        for (int i = 0; i < SIGN_KEYS.length; i++) {
            if (SIGN_KEYS[i].equals(sign)) s = i;
        }
        Map<String, String> m = new LinkedHashMap<>();
        if (s < 0) {
            m.put("status", "False");
            return Collections.singletonList(m);
        }
        m.put("status", "True");
        m.put("predictiondate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        m.put("sunsign", hi ? SIGNS_HI[s] : SIGNS[s]);
        for (int f = 0; f < HORO_KEYS.length; f++) {
            m.put(HORO_KEYS[f], (hi ? HORO_HI : HORO_EN)[f][(s + f) % 3]);
        }
        m.put("luck", hi ? "शुभ अंक " + (s % 9 + 1) + ", शुभ रंग " + COLOURS_HI[s % 6]
                : "Lucky number " + (s % 9 + 1) + ", lucky colour " + COLOURS[s % 6]);
        return Collections.singletonList(m);
    }

    /** Panchang: Day, Month, Year, hour, Time (minutes), Latitude, longitude, Tzone, Language. One element. */
    static List<Map<String, String>> panchang(Map<String, String> q) {
        boolean hi = hindi(q.get("Language"));
        LocalDate date = date(q.get("Day"), q.get("Month"), q.get("Year"));
        double tz = num(q.get("Tzone"), 5.5);
        double lat = num(q.get("Latitude"), 28.6);
        double lon = num(q.get("longitude"), 77.2);
        Sky sky = new Sky(date, num(q.get("hour"), 12) + num(q.get("Time"), 0) / 60 - tz);
        int tithi = sky.tithi();
        int month = sky.month();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("tithi_name", name(hi, TITHIS, TITHIS_HI, tithi == 29 ? 15 : tithi % 15));
        m.put("nak_name", name(hi, NAKSHATRAS, NAKSHATRAS_HI, sky.nakshatra()));
        m.put("yog_name", name(hi, YOGAS, YOGAS_HI, sky.yoga()));
        m.put("karan_name", name(hi, KARANAS, KARANAS_HI, sky.karana()));
        m.put("amanta", name(hi, MONTHS, MONTHS_HI, month));
        m.put("paksha", tithi < 15 ? (hi ? "शुक्ल" : "Shukla") : (hi ? "कृष्ण" : "Krishna"));
        m.put("sun_sign", name(hi, SIGNS, SIGNS_HI, (int) (sky.sun / 30)));
        m.put("moon_sign", name(hi, SIGNS, SIGNS_HI, (int) (sky.moon / 30)));
        int vikram = date.getYear() + 57 - (date.getMonthValue() <= 4 && month >= 9 ? 1 : 0);
        m.put("vikram_samvat", String.valueOf(vikram));
        m.put("shaka_samvat", String.valueOf(vikram - 135));
        m.put("ritu", name(hi, RITUS, RITUS_HI, month / 2));
        int sunSign = (int) (sky.sun / 30);
        boolean north = sunSign >= 9 || sunSign <= 2;
        m.put("ayana", north ? (hi ? "उत्तरायण" : "Uttarayana") : (hi ? "दक्षिणायन" : "Dakshinayana"));
        DayOfWeek dow = date.getDayOfWeek();
        int d = dow.getValue() % 7; // Sunday 0 .. Saturday 6
        int[] shool = {2, 0, 3, 3, 1, 2, 0};
        m.put("disha_shool", name(hi, DIRS, DIRS_HI, shool[d]));
        m.put("moon_nivas", name(hi, DIRS, DIRS_HI, (int) (sky.moon / 30) % 4));
        // Day from sunrise to sunset: local noon from the longitude, day length from the latitude.
        double noon = 720 + (tz * 15 - lon) * 4;
        // Unlike a published panchang, this sunrise has no −0.833° altitude for refraction and the
        // solar disc, and the noon above has no equation of time, which moves true noon by up to
        // about a quarter hour over the year; so rise, day length and the Rahu, Gulika, Yamaghanta
        // and Abhijit times built from them can be several minutes off printed values.
        double decl = Math.asin(Math.sin(Math.toRadians(23.44)) * Math.sin(Math.toRadians(sky.sunTropical)));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) * 4;
        double rise = noon - half;
        double part = half * 2 / 8;
        int[] rahu = {8, 2, 7, 5, 6, 4, 3};
        int[] gulika = {7, 6, 5, 4, 3, 2, 1};
        int[] yama = {5, 4, 3, 2, 1, 7, 6};
        m.put("abhijit_muhurtastart", hhmm(noon - half * 2 / 30));
        m.put("rahukaalstart", hhmm(rise + (rahu[d] - 1) * part));
        m.put("rahukaalend", hhmm(rise + rahu[d] * part));
        m.put("guliKaalstart", hhmm(rise + (gulika[d] - 1) * part));
        m.put("guliKaalend", hhmm(rise + gulika[d] * part));
        m.put("yamghantkaalstart", hhmm(rise + (yama[d] - 1) * part));
        m.put("yamghantkaalend", hhmm(rise + yama[d] * part));
        return Collections.singletonList(m);
    }

    /** MatchMaking: m_* (male, keys with suffix "1") and f_* (female, no suffix) births, language. */
    static Map<String, String> matchMaking(Map<String, String> q) {
        boolean hi = hindi(q.get("language"));
        Map<String, String> m = new LinkedHashMap<>();
        person(q, "m_", "1", hi, m);
        person(q, "f_", "", hi, m);
        return m;
    }

    private static void person(Map<String, String> q, String p, String suffix, boolean hi, Map<String, String> out) {
        LocalDate date = date(q.get(p + "day"), q.get(p + "month"), q.get(p + "year"));
        double lat = num(q.get(p + "lat"), 28.6);
        double lon = num(q.get(p + "lon"), 77.2);
        Sky sky = new Sky(date, num(q.get(p + "hour"), 12) + num(q.get(p + "min"), 0) / 60 - num(q.get(p + "tzone"), 5.5));
        int moonSign = (int) (sky.moon / 30);
        int asc = (int) (sky.ascendant(lat, lon) / 30);
        int nak = sky.nakshatra();
        int pada = (int) (sky.moon / (360.0 / 108)) % 4;
        int tithi = sky.tithi();
        out.put("ascendant" + suffix, name(hi, SIGNS, SIGNS_HI, asc));
        out.put("Varna" + suffix, name(hi, VARNAS, VARNAS_HI, moonSign % 4));
        // Vashya is looked up by Moon sign alone, so Sagittarius always gives Manav and Capricorn
        // always Jalchar; the usual match-making tables split both signs at mid-sign (Sagittarius
        // Manav then Chatushpad, Capricorn Chatushpad then Jalchar).
        out.put("Vashya" + suffix, name(hi, VASHYAS, VASHYAS_HI, moonSign));
        out.put("Yoni" + suffix, name(hi, YONIS, YONIS_HI, NAK_YONI[nak]));
        out.put("Gan" + suffix, name(hi, GANS, GANS_HI, NAK_GAN.charAt(nak) - '0'));
        out.put("Nadi" + suffix, name(hi, NADIS, NADIS_HI, NADI_CYCLE[nak % 6]));
        out.put("SignLord" + suffix, name(hi, PLANETS, PLANETS_HI, SIGN_LORD[moonSign]));
        out.put("sign" + suffix, name(hi, SIGNS, SIGNS_HI, moonSign));
        out.put("Naksahtra" + suffix, name(hi, NAKSHATRAS, NAKSHATRAS_HI, nak));
        out.put("NaksahtraLord" + suffix, name(hi, PLANETS, PLANETS_HI, NAK_LORD[nak % 9]));
        out.put("Charan" + suffix, String.valueOf(pada + 1));
        out.put("Yog" + suffix, name(hi, YOGAS, YOGAS_HI, sky.yoga()));
        out.put("Karan" + suffix, name(hi, KARANAS, KARANAS_HI, sky.karana()));
        out.put("Tithi" + suffix, name(hi, TITHIS, TITHIS_HI, tithi == 29 ? 15 : tithi % 15));
        out.put("yunja" + suffix, name(hi, YUNJAS, YUNJAS_HI, nak / 9));
        out.put("namealphabet" + suffix, (hi ? SYLLABLES_HI : SYLLABLES)[nak].split(" ")[pada]);
        out.put("paya" + suffix, name(hi, PAYAS, PAYAS_HI, HOUSE_PAYA[(moonSign - asc + 12) % 12]));
    }

    /** Mean-motion Sun and Moon (sidereal, Lahiri-like offset) for a date and a UT hour. */
    private static final class Sky {
        final double days;
        final double sun;
        final double moon;
        final double sunTropical;
        final double elong;
        final double ayanamsa;

        Sky(LocalDate d, double utHours) {
            days = d.toEpochDay() - 10957 + (utHours - 12) / 24.0; // days from J2000.0
            double g = Math.toRadians(357.529 + 0.98560028 * days);
            sunTropical = norm(280.459 + 0.98564736 * days + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
            // The Moon carries only the equation-of-centre term, without evection (about 1.3°) or
            // variation (about 0.7°), so near a boundary the tithi, nakshatra, pada, yoga and
            // karana can differ from an ephemeris-based panchang.
            double moonTropical = norm(218.316 + 13.176396 * days
                    + 6.289 * Math.sin(Math.toRadians(134.963 + 13.064993 * days)));
            ayanamsa = 23.85 + 0.01397 * days / 365.25;
            sun = norm(sunTropical - ayanamsa);
            moon = norm(moonTropical - ayanamsa);
            elong = norm(moonTropical - sunTropical);
        }

        int tithi() {
            return (int) (elong / 12) % 30;
        }

        int nakshatra() {
            return (int) (moon / (360.0 / 27)) % 27;
        }

        int yoga() {
            return (int) (norm(sun + moon) / (360.0 / 27)) % 27;
        }

        int karana() {
            int k = (int) (elong / 6) % 60;
            return k == 0 ? 10 : k <= 56 ? (k - 1) % 7 : k - 50;
        }

        /** Amanta month: the sign the Sun held at the last new moon, Pisces giving Chaitra. */
        int month() {
            return ((int) (norm(sun - 0.9856 * elong / 12.19) / 30) + 1) % 12;
        }

        /** Sidereal ascendant for a place. */
        double ascendant(double lat, double lon) {
            double lst = Math.toRadians(norm(280.46061837 + 360.98564736629 * days + lon));
            double eps = Math.toRadians(23.4393);
            double asc = Math.toDegrees(Math.atan2(Math.cos(lst),
                    -(Math.sin(lst) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps))));
            return norm(asc - ayanamsa);
        }
    }

    private static boolean hindi(String language) {
        return language != null && language.trim().equalsIgnoreCase("hi");
    }

    private static String name(boolean hi, String[] en, String[] hindi, int i) {
        return hi ? hindi[i] : en[i];
    }

    private static double norm(double deg) {
        double r = deg % 360;
        return r < 0 ? r + 360 : r;
    }

    private static double num(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The date from unpadded day, month, year strings; 1 January 2000 when they do not make one. */
    private static LocalDate date(String day, String month, String year) {
        try {
            return LocalDate.of((int) num(year, 2000), (int) num(month, 1), (int) num(day, 1));
        } catch (RuntimeException e) {
            return LocalDate.of(2000, 1, 1);
        }
    }

    private static String hhmm(double minutes) {
        int m = (int) Math.round(minutes);
        m = ((m % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", m / 60, m % 60);
    }
}
