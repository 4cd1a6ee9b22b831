// Stand-in for the AnyLayer dialog library's callback types (not available); this file is written here from the app's calls.
package per.goweii.anylayer;

import android.view.View;

public class LayerManager {

    /** Runs when the view registered with AnyLayer.onClick / onClickToDismiss is tapped. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }

    /** Fills the inflated content, after inflation and before the layer shows. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }
}
