package cn.talrolor.city;

/**
 * The home screen's dialog helper, as HomeActivity declares it (homeDialogHelper). The screen
 * shows its dialogs itself, so the helper carries no members yet.
 */
public class HomeDialogHelper {
}
