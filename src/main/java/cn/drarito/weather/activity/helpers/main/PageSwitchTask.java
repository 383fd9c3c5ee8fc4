/*
 * Runnable that shows a given page. It sets the mediator's current city name first, then switches
 * activityLive to the same page index.
 */
package cn.drarito.weather.activity.helpers.main;

final class PageSwitchTask implements Runnable {
    final MainActivityMediator mediator;
    private final int pageIndex;
    PageSwitchTask(MainActivityMediator _mediator, int _pageIndex) {
        mediator = _mediator;
        pageIndex = _pageIndex;
    }
    
    @Override
    public final void run() {
        mediator.setCurrentCityName(pageIndex);
        mediator.activityLive.setCurrentPage(pageIndex);
    }
}
