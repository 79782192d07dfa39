package info.pelrenor.DownloadMusic.applicationutil;

import info.pelrenor.DownloadMusic.controller.AppController;

import java.util.Random;

public class AppUtil {

    /**
     * Method returns a random api key for api requests
     * @return api key
     */
    public static String getApiId() {
        // Falls back to the placeholder id when the controller does not exist yet or holds no api
        // ids, so callers always get a string.
        if(AppController.getInstance() != null && AppController.getInstance().getApis().size() > 0) {
            // picks one of the configured api ids at random
            Random rand = new Random();
            // The bound is the list size, so the index always falls within 0 to size-1.
            int no = rand.nextInt(AppController.getInstance().getApis().size());
            return AppController.getInstance().getApis().get(no);
        } else {
            return "YOUR_JAMENDO_CLIENT_ID";
        }
    }

}
