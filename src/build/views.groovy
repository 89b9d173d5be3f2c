/*
 * Build step (run by gmavenplus after the classes are compiled): compiles the GSP sources under
 * src/main/views, writes the static HTML parts of each precompiled page class in
 * src/main/groovy/unnamed from src/main/views/parts/<class name>.html ("@@ n" starts part n) into the
 * <class name>_html.data resource that Grails reads, and registers every page for its view path in
 * gsp/views.properties.
 */
import org.grails.gsp.compiler.GroovyPageCompiler

File base = project.basedir
File views = new File(base, 'src/main/views')
File classes = new File(project.build.outputDirectory)
String viewPrefix = '/WEB-INF/grails-app/views/'

def gspFiles = []
views.eachFileRecurse { if (it.name.endsWith('.gsp')) gspFiles << it }
def compiler = new GroovyPageCompiler(viewsDir: views, targetDir: classes, viewPrefix: viewPrefix,
        packagePrefix: 'melvetor', srcFiles: gspFiles)
compiler.classLoader = new GroovyClassLoader(this.class.classLoader, compiler.compilerConfig)
compiler.compile()

File registryFile = new File(classes, 'gsp/views.properties')
Properties registry = new Properties()
registryFile.withInputStream { registry.load(it) }
new File(base, 'src/main/groovy/unnamed').eachFileMatch(~/gsp_.*\.groovy/) { source ->
    String className = source.name - '.groovy'
    String viewPath = (source.text =~ /getGroovyPageFileName\(\)\s*\{\s*(?:return\s*)?['"]([^'"]+)['"]/)[0][1]
    registry[viewPath] = 'unnamed.' + className
    List<String> parts = new File(views, "parts/${className}.html").getText('UTF-8')
            .split(/(?m)^@@ \d+\n/).drop(1).collect { it.endsWith('\n') ? it.substring(0, it.length() - 1) : it }
    new File(classes, "unnamed/${className}_html.data").withDataOutputStream { out ->
        out.writeInt(parts.size())
        parts.each { out.writeUTF(it) }
    }
}
registryFile.withOutputStream { registry.store(it, 'Precompiled views') }
