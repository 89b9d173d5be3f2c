<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>${className} List</title>
</head>
<body>
<g:render template="/scaffold/nav"/>
<div id="list" class="content scaffold-list" role="main">
    <h1>${className} List</h1>
    <table>
        <tr><g:each in="${fields}" var="field"><th>${field.name}</th></g:each></tr>
        <g:each in="${instanceList}" var="instance" status="i">
            <tr class="${i % 2 == 0 ? 'even' : 'odd'}">
                <g:each in="${fields}" var="field" status="j">
                    <td><g:if test="${j == 0}"><g:link action="show" id="${instance.id}">${instance[field.name]}</g:link></g:if><g:else>${instance[field.name]}</g:else></td>
                </g:each>
            </tr>
        </g:each>
    </table>
    <div class="pagination"><g:paginate total="${instanceCount ?: 0}"/></div>
</div>
</body>
</html>
