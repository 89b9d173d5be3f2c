/*
 * Stand-in for the scaffolding Grails plugin (not served): a controller that extends this class
 * and names its domain class in `static scaffold` lists, shows, creates, edits and deletes that
 * class's objects, checking the domain class's constraints and showing their errors on the form.
 * The pages are the generic ones of src/main/views/scaffold, built from the domain class's
 * persistent properties; the domain's own templates _form (create, edit) and _form_ro (show) are
 * used in place of the generic fields where they exist. Its actions carry @Action, as the
 * compiler marks those of the controllers themselves.
 */
package grails.plugin.scaffolding

import grails.transaction.Transactional
import grails.web.Action
import grails.util.GrailsNameUtils

class ScaffoldController {

	def groovyPageLocator

	Class getResource() { getClass().scaffold }

	String getResourceName() { GrailsNameUtils.getPropertyName(resource) }

	@Action
	def index() {
		params.max = Math.min(params.int('max') ?: 10, 100)
		page('index', [instanceList: resource.list(params), instanceCount: resource.count()])
	}

	@Action
	def show() {
		page('show', [instance: resource.get(params.id), template: template('form_ro')])
	}

	@Action
	def create() {
		form(resource.newInstance(), 'save')
	}

	@Action
	@Transactional
	def save() {
		store(resource.newInstance(), 'save', 'created')
	}

	@Action
	def edit() {
		form(resource.get(params.id), 'update')
	}

	@Action
	@Transactional
	def update() {
		store(resource.get(params.id), 'update', 'updated')
	}

	@Action
	@Transactional
	def delete() {
		def instance = resource.get(params.id)
		instance.delete(flush: true)
		flash.message = "${resource.simpleName} ${instance} deleted"
		redirect action: 'index'
	}

	/** Checks done before a save; false keeps the form open with the errors set on instance. */
	protected boolean beforeSave(instance) { true }

	/** Done after a save. */
	protected void saved(instance) { }

	/** The domain's own template that the create and edit forms show, if it has one. */
	protected String formTemplate() { template('form') }

	/** Further actions on one object that the show page links to, as action: label. */
	protected Map extraActions() { [:] }

	protected store(instance, String action, String done) {
		bindData(instance, params)
		if (beforeSave(instance) && instance.save(flush: true)) {
			saved(instance)
			flash.message = "${resource.simpleName} ${instance} ${done}${request.saveNote ? '. ' + request.saveNote : ''}"
			redirect action: 'show', id: instance.id
		} else {
			form(instance, action)
		}
	}

	protected form(instance, String action) {
		page('form', [instance: instance, action: action, template: formTemplate()])
	}

	protected page(String view, Map model) {
		render view: "/scaffold/${view}", model: model + [(resourceName): model.instance, propertyName: resourceName,
				className: resource.simpleName, fields: fields(view == 'form'), extraActions: extraActions()]
	}

	protected String template(String name) {
		groovyPageLocator.findTemplateByPath("/${resourceName}/${name}") ? name : null
	}

	/**
	 * The persistent properties that the pages show, in the order of the constraints: not the
	 * collections, nor those whose constraints hide them (display: false); passwords only on forms,
	 * and the automatic dateCreated and lastUpdated not on forms. Each is [name, type, password,
	 * association, options], options being, on forms, the objects or values it may take, if limited.
	 */
	protected List fields(boolean form) {
		def domainClass = grailsApplication.getDomainClass(resource.name)
		Map constraints = domainClass.constrainedProperties
		List order = constraints.keySet() as List
		domainClass.persistentProperties.findAll { property ->
			def constraint = constraints[property.name]
			!property.oneToMany && !property.manyToMany && constraint?.display != false &&
					(form ? !(property.name in ['dateCreated', 'lastUpdated']) : !constraint?.password)
		}.sort { order.indexOf(it.name) < 0 ? order.size() : order.indexOf(it.name) }.collect { property ->
			[name: property.name, type: property.type, password: constraints[property.name]?.password,
			 association: property.association,
			 options: !form ? null : property.association ? property.type.list() : constraints[property.name]?.inList]
		}
	}
}
