package app.sync;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.ArrayList;
import java.util.List;

public class ResourceSync extends CountingTask {
    /**
     * Starts empty and is never reassigned. The getter returns this same list, not a copy.
     */
    private List<ResourceDetail> resourceDetails=new ArrayList<>();
    public ResourceSync(CompletionListener listener) {
        super(listener);
    }

    public void showResources(final boolean isOffline, Integer main, Integer telemed, Integer healthSupport){
    }

    public void refresh(){

    }

    public List<ResourceDetail> getResourceDetails() {
        return resourceDetails;
    }
}
