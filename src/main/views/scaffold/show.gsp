<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>${className} ${instance}</title>
</head>
<body>
<g:render template="/scaffold/nav"/>
<div id="show" class="content scaffold-show" role="main">
    <h1>${className} ${instance}</h1>
    <g:if test="${template}"><g:render template="/${propertyName}/${template}" model="${[(propertyName): instance]}"/></g:if>
    <g:else>
        <ol class="property-list">
            <g:each in="${fields}" var="field">
                <li class="fieldcontain"><span class="property-label">${field.name}</span> <span class="property-value">${instance[field.name]}</span></li>
            </g:each>
        </ol>
    </g:else>
    <g:form action="delete" id="${instance.id}" method="POST">
        <fieldset class="buttons">
            <g:link class="edit" action="edit" id="${instance.id}">Edit</g:link>
            <g:each in="${extraActions}" var="extra"><g:link action="${extra.key}" id="${instance.id}">${extra.value}</g:link></g:each>
            <input class="delete" type="submit" value="Delete"/>
        </fieldset>
    </g:form>
</div>
</body>
</html>
