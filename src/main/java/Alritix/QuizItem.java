package Alritix;

/**
 * One question record. state is the only field with accessors; the rest are public and set once by
 * the full constructor.
 */
public final class QuizItem  {
    public String key;

    public String c;
    
    public String b;

    public String city;
    
    public String country;

    public String language;

    public String e;

    public String d;

    public int mapX = 0;

    public int mapY = 0;

    public int continent = 0;

    private int state = 0;

    static {
        new Initializer();
    }

    public QuizItem() {
        super();
    }

    /**
     * mapX is taken from points and mapY from multiplesPoints. scoreLevel and classification are
     * not stored. b is the correct answer, and c, d and e are the three wrong ones.
     */
    public QuizItem(String name, String code, String alias, String capitalCity, String currencyISO, int scoreLevel, String city, String country, String language, int points, int multiplesPoints, int classification, int continent) {
        super();
        this.key = name;
        this.b = code;
        this.c = alias;

        this.d = capitalCity;
        this.e = currencyISO;

        this.city = city;
        this.country = country;
        this.language = language;

        this.mapX = points;
        this.mapY = multiplesPoints;
        
        this.continent = continent;
    }

    public final int getNumber() {
        return state;
    }

    public final void setState(final int state) {
        this.state = state;
    }
    
    public final String toString() {
        // Gives "city, country".
        return new StringBuffer().append(city).append(", ").append(country).toString();
    }
}
