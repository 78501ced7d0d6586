/* Stand-in for modules.dynamic.engine.router.notify.NotificationEvent (the maker's dynamic-template engine, not in the tree): the templates a finished download made ready. */
package modules.dynamic.engine.router.notify;

import java.util.List;
import modules.dynamic.engine.router.model.template.PlaybillTemplate;

public class NotificationEvent {
    private List<PlaybillTemplate> templates;

    public List<PlaybillTemplate> getTemplates() { return templates; }

    public void setTemplates(List<PlaybillTemplate> templates) { this.templates = templates; }
}
