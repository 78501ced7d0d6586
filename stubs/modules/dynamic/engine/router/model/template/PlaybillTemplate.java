/* Stand-in for modules.dynamic.engine.router.model.template.PlaybillTemplate (the maker's dynamic-template engine, not in the tree): a template's name, download url and version. */
package modules.dynamic.engine.router.model.template;

public class PlaybillTemplate {
    private String name;
    private String url;
    private long version;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getVersion() { return version; }
    public void setVersion(long version) { this.version = version; }
}
