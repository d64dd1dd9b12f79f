package cn.talrolor.city;

/**
 * The home screen's view helper, as HomeActivity declares it (homeViewHelper). The screen lays
 * out its views itself, so the helper carries no members yet.
 */
public class HomeViewHelper {
}
