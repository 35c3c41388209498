/*
 * Carries one astrologer's listing data as strings, plus a tag list, an ImageView reference and a
 * selection flag. Each of the four constructors sets a different subset, and getters read the
 * values back. Any field a constructor skips stays null until a setter runs. equals and hashCode
 * use only name, imgurl and tags, so entries that differ only in id, fees or pins count as the
 * same. hasTag searches the tag list by text.
 */
package telvotia.com.astrologyapp.activities.model;

import android.widget.ImageView;

import telvotia.com.astrologyapp.activities.Tag;

import java.util.List;

/**
 * Astrologer entry for lists. It keeps two separate pin fields: astropincode, set from the
 * constructors' astropincode argument, and pincode, set only by the full constructor and
 * setPincode.
 */
public class Astro {


    private String name;
    private String Address;
    /**
     * id and des have getters but no setters, and of the constructors only the sixteen-argument
     * one sets them; entries built any other way return null from getId and getDes.
     */
    String id;
    private String Specialization;
    private String imgurl;
    private String astropincode;
    private String phno;
    private String authorAvatar;
    private List<Tag> tags;
    /**
     * Holds a view object rather than data and plays no part in equals or hashCode.
     */
    private ImageView imageView;
    /**
     * Starts false under every constructor and changes only through setSelected; equals ignores
     * it.
     */
    private boolean isSelected;
    private String pooga;
    private String onlinepay;
    String des;
    private String Intime;
    private String outtime;
    private String pincode;
    private String Exp;
    private String Fees;

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getId() {
        return id;
    }

    public String getDes() {
        return des;
    }

    public String getIntime() {
        return Intime;
    }

    public void setIntime(String intime) {
        this.Intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getExp() {
        return Exp;
    }

    public void setExp(String exp) {
        Exp = exp;
    }


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Leaves every field null and isSelected false; calling hasTag on such an entry throws
     * NullPointerException until setTags runs.
     */
    public Astro() {
    }


    /**
     * The first argument sets astropincode, not pincode. Tags, id, phone, address and times stay
     * null.
     */
    public Astro(String astropincode, String name, String specialization, String poogadesc, String onlineamnt, String imgurl) {
        this.name = name;
        this.Specialization = specialization;
        this.pooga = poogadesc;
        this.onlinepay = onlineamnt;
        this.imgurl = imgurl;
        this.astropincode = astropincode;

    }

    /**
     * The argument order differs from the field order. ids is the id, desg goes to des, and the
     * later pincode argument goes to pincode, apart from astropincode. Swapping two adjacent
     * strings compiles without error.
     */
    public Astro(String fees, String ids, String desg, String astropincode, String name, String specialization, List<Tag> tags, String imgurl, String address, String phone, String exppp, String fromtime, String tototime, String pincode, String poogadesc, String onlineamnt) {
        this.Fees = fees;
        this.name = name;
        this.id = ids;
        this.des = desg;
        this.Exp = exppp;
        this.phno = phone;
        this.Address = address;
        this.Specialization = specialization;
        this.tags = tags;
        this.imgurl = imgurl;
        this.astropincode = astropincode;
        this.Intime = fromtime;
        this.outtime = tototime;
        this.pincode = pincode;
        this.pooga = poogadesc;
        this.onlinepay = onlineamnt;

    }

    /**
     * Sets name, specialization, address, image URL and astropincode; id, phone, fees, times,
     * pincode, pooga and onlinepay stay null.
     */
    public Astro(String astropincode, String name, String specialization, String add, String imgurl) {
        this.name = name;
        this.Specialization = specialization;
        this.tags = tags;
        this.Address = add;
        this.imgurl = imgurl;
        this.astropincode = astropincode;

    }

    public String getAstropincode() {
        return astropincode;
    }

    public void setAstropincode(String astropincode) {
        this.astropincode = astropincode;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getPooga() {
        return pooga;
    }

    public void setPooga(String pooga) {
        this.pooga = pooga;
    }

    public String getOnlinepay() {
        return onlinepay;
    }

    public void setOnlinepay(String onlinepay) {
        this.onlinepay = onlinepay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhno() {
        return phno;
    }

    public void setPhno(String phno) {
        this.phno = phno;
    }


    public String getSpecialization() {
        return Specialization;
    }

    public void setSpecialization(String specialization) {
        this.Specialization = specialization;
    }


    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }


    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }


    /**
     * Scans the list in order and returns true at the first Tag whose text equals the argument
     * exactly. An empty list gives false and a null list throws NullPointerException.
     */
    public boolean hasTag(String tag) {
        for (Tag other : tags) {
            if (other.getText().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Uses instanceof, so an instance of an Astro subclass can equal an Astro. Each field test
        // treats two nulls as equal and null against a value as unequal. For example, two entries
        // both named "A" with null imgurl and null tags are equal whatever their fees or ids.
        if (!(o instanceof Astro)) return false;

        Astro that = (Astro) o;

        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;

        if (getImgurl() != null ? !getImgurl().equals(that.getImgurl()) : that.getImgurl() != null)
            return false;

        return getTags() != null ? getTags().equals(that.getTags()) : that.getTags() == null;
    }

    /**
     * Combines name, imgurl and tags with multiplier 31, and a null field contributes 0.
     * With all three null the hash is 0.
     */
    @Override
    public int hashCode() {
        int result = getName() != null ? getName().hashCode() : 0;
        // Worked case: name "a" hashes to 97 and a null imgurl adds 0, giving 31 * 97 = 3007; null
        // tags then give 31 * 3007 = 93217.
        result = 31 * result + (getImgurl() != null ? getImgurl().hashCode() : 0);
        result = 31 * result + (getTags() != null ? getTags().hashCode() : 0);
        return result;
    }
}
