package app.zalletix.a15817.view.shoppingcart;

/** The cart's EventBus events; made as new ShoppingCartEvents().new XEvent(...). */
public class ShoppingCartEvents {
    /** Go to the home tab (the cart page's "go shopping"); hideGoHome is read by the cart page's button. */
    public class GoHomeEvent {
        public boolean hideGoHome;

        /**
         * These are inner classes, not static ones, so each event holds a reference to the
         * ShoppingCartEvents it was made from.
         */
        public GoHomeEvent(boolean hideGoHome) {
            this.hideGoHome = hideGoHome;
        }
    }

    /** The cart started loading. */
    public class LoadEvent {
        public boolean isLoad;

        public LoadEvent(boolean isLoad) {
            this.isLoad = isLoad;
        }
    }

    /** Load the cart again (selection changed, goods added). */
    public class ReloadEvent {
        public boolean isReload;

        public ReloadEvent(boolean isReload) {
            this.isReload = isReload;
        }
    }

    /** The state of the select-all box and whether anything is selected. */
    public class FullCheckEvent {
        public boolean isFullCheck;
        public boolean hasSelect;

        public FullCheckEvent(boolean isFullCheck, boolean hasSelect) {
            this.isFullCheck = isFullCheck;
            this.hasSelect = hasSelect;
        }
    }

    /** The cart entered or left edit mode. */
    public class EditModeEvent {
        public boolean isEditMode;

        public EditModeEvent(boolean isEditMode) {
            this.isEditMode = isEditMode;
        }
    }

    /** Refresh the cart after a payment: a reload, so the cart's ReloadEvent subscriber takes it too. */
    public class RefreshEvent extends ReloadEvent {
        public boolean isRefresh;

        public RefreshEvent(boolean isRefresh) {
            // isReload carries the same value, so a ReloadEvent subscriber reads it as it would
            // for a plain reload.
            super(isRefresh);
            this.isRefresh = isRefresh;
        }
    }
}
