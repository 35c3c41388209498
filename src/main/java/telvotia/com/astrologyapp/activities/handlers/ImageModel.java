package telvotia.com.astrologyapp.activities.handlers;

/**
 * One photo (URL or file path) for ImageAdapter.
 */
public class ImageModel {
    private String photo;

    public ImageModel(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}
